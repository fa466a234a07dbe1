/*
 * Assigns a ReadLogPresenter directly to ChapterPresenterHolder's package-private field, so it
 * must stay in that package; it does not attach the holder as the presenter's view.
 */
package app.bookshelf;

import com.pelrolor.luna.network.presenter.ReadLogPresenter;

/** Presenter 注入工具类，为目标对象的字段赋值 ReadLogPresenter */
public final class PresenterInjector {

    /**
     * 向目标对象注入 ReadLogPresenter 实例
     */
    public static void injectPresenter(ChapterPresenterHolder target, ReadLogPresenter presenter) {
        target.presenter = presenter;
    }

}
