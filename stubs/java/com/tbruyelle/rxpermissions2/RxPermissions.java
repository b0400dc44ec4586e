// Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2.RxPermissions, RxJava 2,
// AndroidX): on subscription, asks the system for the permissions not granted yet through a
// headless fragment and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

public class RxPermissions {
    private static final String TAG = RxPermissions.class.getName();
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        }).toObservable();
    }

    /** Emits one Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Permissions revoked by policy are asked for like any other missing one, where
                // the library answers them as denied without asking.
                if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) return Observable.fromIterable(answers(host, null, permissions));
            FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            RequestFragment request = new RequestFragment();
            request.missing = missing.toArray(new String[0]);
            // Each subscription adds a new headless fragment, where the library reuses one
            // fragment per host.
            manager.beginTransaction().add(request, TAG).commitAllowingStateLoss();
            return request.result.toObservable()
                    .flatMap(done -> Observable.fromIterable(answers(host, request, permissions)));
        });
    }

    private static List<Permission> answers(FragmentActivity host, Fragment asker, String[] permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && asker != null && asker.shouldShowRequestPermissionRationale(permission);
            answers.add(new Permission(permission, granted, rationale));
        }
        return answers;
    }

    /** Asks for the missing permissions once it is created and signals when the system answers. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        final SingleSubject<Boolean> result = SingleSubject.create();
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored without its list removes itself and never signals, unlike the
            // library, whose headless fragment is kept across recreation.
            if (missing == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            result.onSuccess(true);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
