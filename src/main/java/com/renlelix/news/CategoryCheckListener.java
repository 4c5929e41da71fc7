/*
 * Turns a tap on a category settings row into a saved change: the checkbox state becomes status 1
 * or 0 on the category, a short toast confirms it, and SaveCategoryStatusTask stores it for the
 * adapter's fragment.
 */
package com.renlelix.news;

import android.view.View;
import android.widget.Toast;

class CategoryCheckListener implements View.OnClickListener
{
	private final CategorySettingsViewHolder holder;
	private final CategorySettingsItem category;
	final CategorySettingsAdapter adapter;
	
	CategoryCheckListener(CategorySettingsAdapter adapter, CategorySettingsViewHolder holder, CategorySettingsItem category)
	{
		this.adapter = adapter;
	    this.holder= holder;
	    this.category=category;
	}

	@Override
	public void onClick(View v) 
	{
		if(holder.checkBox.isChecked())
		{	        
	        category.setStatus(1);
	        Toast.makeText(adapter.context, "Content provider added",
	  			  Toast.LENGTH_SHORT).show();
		}
		else
		{
			category.setStatus(0);			
			Toast.makeText(adapter.context, "Content provider removed",
	  			  Toast.LENGTH_SHORT).show();
	  	  }
		
	    String[] params ={};
		// A new task is made for each click, because an AsyncTask instance can be executed only
		// once.
		SaveCategoryStatusTask task = new SaveCategoryStatusTask(adapter.fragment, category);
		task.execute(params);
	  }
}
