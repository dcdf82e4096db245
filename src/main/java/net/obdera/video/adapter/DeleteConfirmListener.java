/*
 * Handles a click in the delete-confirm dialog by asking the holder stored in the long-click
 * listener to delete its stored item. The button index is not checked.
 */
package net.obdera.video.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoLongClickListener listener;

    DeleteConfirmListener(VideoLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.holder.deleteItem(listener.item);
    }
}
