package com.privetor.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreadUtil {

    /** Work on the IO threads, results on the main thread. */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return o -> o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
