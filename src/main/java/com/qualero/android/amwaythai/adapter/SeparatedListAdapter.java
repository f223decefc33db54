/*
 * Joins several child adapters into one list and puts a header row, labelled with the section
 * name, in front of each. Positions are flat: each section takes one header slot plus its child's
 * count. getItem, getItemViewType and getView walk the sections in insertion order, subtracting
 * each section's size until the position falls inside one. View types are offset per section, so a
 * recycled row goes back only to the adapter whose type it has. The filter builds a new section
 * map from the unfiltered one, keeping customers whose distributor number contains the typed text,
 * and clearFilter puts the original map back.
 */
package com.qualero.android.amwaythai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.qualero.android.amwaythai.model.Customer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter implements Filterable {

	/**
	 * The insertion order of this map fixes the section order on screen. The filter replaces it
	 * with a new map, while originalData keeps the first one.
	 */
	public Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headers;
	public final static int TYPE_SECTION_HEADER = 0;
	private Map<String,Adapter>originalData= null;
	private ItemFilter mFilter= new ItemFilter() ;
	private final Context mContext; 
	

	

	public SeparatedListAdapter(Context context,int resource,int resourdId) {
		// originalData refers to the same map as sections here. Sections added through addSection
		// before any filtering are therefore what the filter searches and what clearFilter
		// restores.
		originalData=sections;
		mContext=context;
		headers = new ArrayAdapter<String>(context,resource,resourdId);
	}

	/**
	 * Reusing a section name replaces that section's adapter in the map but still appends a second
	 * header label.
	 */
	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	@Override
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Each section spans its header plus its items. For example, sections of 2 and 3 items
			// give: position 0 header A, positions 1–2 A's items, position 3 header B, positions
			// 4–6 B's items.
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return section;
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		// Positions past the last section return null.
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Section types start at 1 because 0 is the header type, and each section passed shifts
		// the base by its own type count. With the 2-and-3 example and one type per child:
		// position 4 drops to 1 after the first section, the base becomes 2, and the result is 2.
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			// otherwise jump into next section
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are not clickable; item rows are.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			// check if position inside this section
			if (position == 0)
				return headers.getView(headers.getPosition(section.toString()), convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}


	public void  clearFilter() {
		sections=originalData;
		notifyDataSetChanged();
	}
	
    private class ItemFilter extends Filter {
        
    	/**
    	 * Runs on the Filter's worker thread. The constraint and each customer's distributor
    	 * number are both lowercased, so matching ignores case, and an empty constraint keeps
    	 * every customer. Every child adapter must return Customer items, or the cast fails.
    	 */
    	protected FilterResults performFiltering(CharSequence constraint) {
            
            String filterString = constraint.toString().toLowerCase();
           
            FilterResults results = new FilterResults();
            
              int count =originalData.size();

              String filterableString ;
              Map<String,Adapter> nList = new LinkedHashMap<String,Adapter>();;


              for (Object section : originalData.keySet())
           		 
           	 {

                 Adapter listadapter = originalData.get(section);
                 
                 //count listadapter for each
                 
                 count=listadapter.getCount();
                 
                 List<Customer> customerlist=new ArrayList<Customer>();
                 
                 
                 
                 for (int i=0; i<count;i++){
                	 
                	 Customer customer=(Customer)listadapter.getItem(i);
                	 
                 filterableString = customer.getDistnumber();
                 
                 if (filterableString.toLowerCase().contains(filterString)){

                	 customerlist.add(customer);	
                 		} 
                 }
                 // Sections with no matches are left out, which also removes their header rows
                 // from the list.
                 if(customerlist.size()>0){
              	 nList.put(section.toString(),new CustomerAdapter(mContext,customerlist));
                 }

           	 }
             

          results.values = nList;
          // The count is the number of sections that kept at least one customer, not the number of
          // matched customers.
          results.count = nList.size();

          return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence constraint, FilterResults results) {
    	        	// Runs on the UI thread. The filtered map replaces the displayed one, while
    	        	// originalData stays unchanged for clearFilter and for later searches.
    	        	sections= (Map<String,Adapter>) results.values;
            	
    	    	    notifyDataSetChanged();
          
      }

  }	
}
