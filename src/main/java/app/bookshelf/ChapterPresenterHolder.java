/*
 * Lazily creates one holder that gets a ReadLogPresenter through the app's dependency-injection
 * component, registers itself as that presenter's view and forwards read-log uploads to it.
 * release detaches the view and drops the singleton. The next getInstance call then builds and
 * injects a fresh holder.
 */
package app.bookshelf;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.network.presenter.ReadLogPresenter;

import app.di.ActivityComponent;
import f3.BaseView;

import javax.inject.Inject;

/** 持有 ReadLogPresenter 实例的单例，Presenter 通过依赖注入获取 */
public class ChapterPresenterHolder implements BaseView {

    @Inject
    ReadLogPresenter presenter;

    private static volatile ChapterPresenterHolder instance;

    /**
     * 构造方法, 单例模式私有化, 通过依赖注入获取 ReadLogPresenter 实例
     */
    private ChapterPresenterHolder() {
        // Injection must run before attachView: presenter stays null until inject(this) fills it.
        ActivityComponent.builder()
                .appComponent(LunaApplication.getInstance().getAppComponent())
                .build()
                .inject(this);
        presenter.attachView(this);
    }

    /**
     * 获取 ChapterPresenterHolder 唯一实例
     */
    public static ChapterPresenterHolder getInstance() {
        if (instance == null) {
            synchronized (ChapterPresenterHolder.class) {
                if (instance == null) {
                    instance = new ChapterPresenterHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 释放持有的 Presenter 引用，解绑 View
     */
    public void release() {
        if (null != presenter) {
            presenter.detachView();
        }
        // The singleton is cleared even when presenter is null, so the next getInstance always
        // constructs and injects anew.
        instance = null;
    }

    /**
     * 将参数转交 Presenter 上传阅读记录
     *
     * @param bookId  小说ID
     */
    public void loadChapter(String bookId, int chapter, boolean isCache) {
        presenter.uploadReadLog(bookId, chapter, isCache);
    }

}
