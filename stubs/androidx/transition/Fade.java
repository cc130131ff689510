// Stand-in for androidx.transition.Fade: the framework android.transition.Fade.
package androidx.transition;

public class Fade extends Transition {
    public Fade() { super(new android.transition.Fade()); }
}
