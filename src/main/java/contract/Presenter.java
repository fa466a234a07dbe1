/*
 * Generic presenter contract; V is the view type the presenter calls back.
 */
package contract;

/**
 * A presenter bound to one view between attachView and detachView.
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
