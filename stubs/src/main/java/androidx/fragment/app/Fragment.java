// Stand-in for AndroidX's Fragment (androidx.fragment.app): AndPermission 2.0.2 names it in overloads the app, which uses the support library, never calls; it only has to exist for the compiler and the class verifier.
package androidx.fragment.app;

public class Fragment {
}
