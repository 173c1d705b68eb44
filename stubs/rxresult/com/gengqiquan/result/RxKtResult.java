// Stand-in for gengqiquan's RxResult (served by no registry): startActivityForResult as an
// rx.Observable through a headless fragment. It emits the result data when the screen answers
// RESULT_OK and completes without a value otherwise. Only the called members.
package com.gengqiquan.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;

public class RxKtResult {
    private final FragmentActivity activity;

    private RxKtResult(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public static RxKtResult with(Activity activity) {
        return new RxKtResult(activity);
    }

    public static RxKtResult with(Context context) {
        return new RxKtResult((Activity) context);
    }

    /** The pairs' values (Int, Boolean, String, Parcelable or Serializable) go into the intent as extras. */
    @SafeVarargs
    public final Observable<Intent> startActivityWithResult(Intent intent, kotlin.Pair<String, ?>... params) {
        for (kotlin.Pair<String, ?> p : params) {
            Object value = p.getSecond();
            if (value instanceof Integer) {
                intent.putExtra(p.getFirst(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(p.getFirst(), (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra(p.getFirst(), (String) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(p.getFirst(), (Parcelable) value);
            } else {
                intent.putExtra(p.getFirst(), (Serializable) value);
            }
        }
        return startActivityWithResult(intent);
    }

    public Observable<Intent> startActivityWithResult(Intent intent) {
        return Observable.create(subscriber -> {
            ResultFragment fragment = new ResultFragment();
            fragment.subscriber = subscriber;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxResult").commitNow();
            fragment.startActivityForResult(intent, 1);
        });
    }

    public static class ResultFragment extends Fragment {
        Subscriber<? super Intent> subscriber;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (subscriber == null || subscriber.isUnsubscribed()) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                subscriber.onNext(data == null ? new Intent() : data);
            }
            subscriber.onCompleted();
        }
    }
}
