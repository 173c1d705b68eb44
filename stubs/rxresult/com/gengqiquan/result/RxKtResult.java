// Stand-in for gengqiquan's RxResult (served by no registry): startActivityForResult as an
// rx.Observable through a headless fragment. It emits the result data when the screen answers
// RESULT_OK and completes without a value otherwise. Only the called members.
package com.gengqiquan.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
