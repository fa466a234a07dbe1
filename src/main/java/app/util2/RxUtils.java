/*
 * Runs an Observable's subscription on RxJava's io pool and delivers its emissions on the Android
 * main thread; the signature fits compose(RxUtils::applySchedulers).
 */
package app.util2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Applies the subscribe and observe schedulers to the upstream.
     */
    public static <T> ObservableSource<T> applySchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
