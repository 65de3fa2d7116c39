// Stand-in for AndroidX's FragmentActivity (androidx.fragment.app): AndPermission 2.0.2 returns it from
// Fragment.getActivity() in overloads the app, which uses the support library, never calls; the class
// verifier still loads it when AndPermission loads, so it has to exist and be an Activity.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
}
