/*
 * A home row's only duty is to report an int view type to the list.
 */
package home;

/** One module (row) of the store home list; its view type picks the row layout. */
public interface HomeModule {
    int getViewType();
}
