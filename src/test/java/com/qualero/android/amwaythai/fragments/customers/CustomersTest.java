package com.qualero.android.amwaythai.fragments.customers;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.qualero.android.amwaythai.AppTestSupport;
import com.qualero.android.amwaythai.MainActivity;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.CustomerDbAdapter;
import com.qualero.android.amwaythai.model.Customer;

import org.junit.Test;

/**
 * Customers and groups, opened as the More menu (item 6) and LOS detail (add_groupBtn) open them.
 */
public class CustomersTest extends AppTestSupport {

	private MainActivity main;

	private Fragment current() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private ListView openList() throws Exception {
		main = signIn();
		main.addFragment(CustomerFragment.newInstance("More"), true, true);
		waitFor(() -> current() instanceof CustomerFragment && current().getView() != null
				&& ((ListView) current().getView().findViewById(R.id.listview)).getAdapter() != null);
		return (ListView) current().getView().findViewById(R.id.listview);
	}

	private static Customer customer(String number, String name) throws Exception {
		Customer c = new Customer();
		c.setDistnumber(number);
		c.setfullName(name);
		new CustomerDbAdapter(context()).addCustomer(c);
		return c;
	}

	@Test
	public void listShowsCustomersByGroup() throws Exception {
		customer("1001", "Anna");
		ListView list = openList();
		assertEquals(2, list.getAdapter().getCount());
	}
}
