package com.qualero.android.amwaythai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.qualero.android.amwaythai.fragments.catalog.CatalogFragment;

import org.junit.Test;

public class CatalogTest extends AppTestSupport {

	/** Opens the catalog the way the card tab's menu does. */
	private static CatalogFragment openCatalog(MainActivity main) throws Exception {
		main.addFragment(CatalogFragment.newInstance(), true, true);
		waitFor(() -> current(main) instanceof CatalogFragment
				&& ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
		return (CatalogFragment) current(main);
	}

	private static Fragment current(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void catalogOpens() throws Exception {
		MainActivity main = signIn();
		CatalogFragment catalog = openCatalog(main);
		assertTrue(catalog.isResumed());
		assertEquals(0, catalog.mCatalogItems.size());
	}
}
