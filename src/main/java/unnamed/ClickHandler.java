/*
 * Wraps one MediaCategory and its ClickHost in a View.OnClickListener, so each click passes that
 * fixed item and the clicked view to the host.
 */
package unnamed;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
    private final ClickHost host;
    private final MediaCategory item;

    private ClickHandler(ClickHost host, MediaCategory item) {
        this.host = host;
        this.item = item;
    }

    public static View.OnClickListener create(ClickHost host, MediaCategory item) {
        return new ClickHandler(host, item);
    }

    @Override
    public void onClick(View v) {
        host.onItemClick(item, v);
    }
}
