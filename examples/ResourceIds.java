import com.taltaza.qipa.R;

/** Reads resource ids by name, as Android code does, and prints them in hex. */
public class ResourceIds {
    public static void main(String[] args) {
        // Fields of the imported R resolve to the qipa package.
        System.out.printf("qipa layout activity_main: 0x%08x%n", R.layout.activity_main);
        System.out.printf("qipa RoundRelativeLayout radius attr: 0x%08x%n",
                R.styleable.RoundRelativeLayout[R.styleable.RoundRelativeLayout_radius]);
        // Fully qualified because the imported R is qipa's.
        System.out.printf("mly anim homepage_in: 0x%08x%n", com.midaza.mly.R.anim.homepage_in);
    }
}
