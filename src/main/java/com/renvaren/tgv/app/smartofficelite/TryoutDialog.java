package com.renvaren.tgv.app.smartofficelite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A dialog offering to keep trying the app or to buy it; the buy button
 * opens the app market.
 */
public final class TryoutDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    private RenvarenViewer viewer;

    public TryoutDialog(final RenvarenViewer newViewer)
    {
        super(newViewer);

        this.viewer = newViewer;

        // The first button is "tryout". It only closes the dialog, because onClick acts on BUTTON2
        // alone.
        setButton(this.viewer.getString(R.string.tryout), this);
        setButton2(this.viewer.getString(R.string.buy), this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The market URI is parsed on every click, before the button is checked.
        Uri uri = Uri.parse(RenvarenViewer.getFullVersionMarketUrl());

        // BUTTON2 is the buy button set in the constructor.
        if(which == DialogInterface.BUTTON2)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            viewer.startActivity(intent);
        }
    }
}
