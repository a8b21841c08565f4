/*
 * Callback contract for acting or dismissing, with or without text.
 */
package unnamed;

public interface ActionListener {
    void onAction();

    void onActionWith(String text);

    void onDismiss();

    void onDismissWith(String text);
}
