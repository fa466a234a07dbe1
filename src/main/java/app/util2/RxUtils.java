package app.util2;

import io.reactivex.t_2;
import io.reactivex.x_2;

public class RxUtils {

    /**
     * Applies the subscribe and observe schedulers to the upstream.
     */
    public static <T> x_2<T> applySchedulers(t_2<T> upstream) {
        return upstream.i(w4.a_2.b())
                .g(o4.a_2.a());
    }

}
