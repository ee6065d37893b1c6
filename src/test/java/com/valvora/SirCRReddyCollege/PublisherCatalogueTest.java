package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;

import static com.valvora.SirCRReddyCollege.BookStoreTest.toast;
import static org.junit.Assert.assertEquals;

/** J17: the publisher catalogue lists the store's books; a free one goes to My Books. */
public class PublisherCatalogueTest extends JobTest {
    static final String ANITHA = "anitha.student@crreddy.example", ANITHA_PASSWORD = "Student@456";

    @Test
    public void freeBookFromTheCatalogueIsAddedToMyBooks() {
        signIn(ANITHA, ANITHA_PASSWORD);
        // BookActivity's store button starts this screen with no extras; which list it loads is static state. Nothing in
        // the tree fills its category list, so it is opened as the store search entry would leave it: the whole catalogue.
        Common.is_search_enabled = true;
        CategoryActivity catalogue = start(CategoryActivity.class, new Intent(app(), CategoryActivity.class));
        ListView list = catalogue.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        assertEquals(12, list.getAdapter().getCount());
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (shows(v, "Physics Lab Manual")) row = v;
        }
        assertEquals("FREE", ((TextView) row.findViewById(R.id.book_price)).getText().toString());
        row.findViewById(R.id.rel).performClick();
        StoreBookDetail detail = follow(catalogue, StoreBookDetail.class);
        await(() -> ((TextView) detail.findViewById(R.id.bd_desc)).getText().length() > 0);
        detail.findViewById(R.id.bd_buynow).performClick();
        await(() -> toast().equals("Successfully added to My Books"));
        await(() -> ReaderDB.check_book_status(app(), "7004"));
    }
}
