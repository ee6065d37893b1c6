/*
 * Shows a single-choice sort dialog whose checked row comes from the shared Commons.selectedval,
 * and writes the tapped row back there at once. OK reports to the host activity through
 * positivebt(true). CANCEL only dismisses the dialog, but any tap made before it has already
 * changed Commons.selectedval.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valvora.SirCRReddyCollege.util.Commons;

public class SortActivity extends DialogFragment {
    String itemselected;
    /**
     * The order of these items fixes the index stored in Commons.selectedval: 0 for new releases,
     * 1 for price low to high and 2 for price high to low.
     */
    final CharSequence[] items = {"New Releases", "Price Low to High", "Price High to Low"};
    static int zero = 0;
    static int one = 1;
    static int two = 2;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sort")
                .setSingleChoiceItems(items, Commons.selectedval, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            // The stored value equals which, so the choice outlives the dialog and
                            // preselects the same row the next time it opens.
                            case 0:
                                itemselected = (String) items[zero];
                                Commons.selectedval = 0;
                                break;
                            case 1:
                                itemselected = (String) items[one];
                                Commons.selectedval = 1;
                                break;
                            case 2:
                                itemselected = (String) items[two];
                                Commons.selectedval = 2;
                                break;
                        }
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((BookstoreUniversalSearchClick) getActivity()).positivebt(true);

                    }
                });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
