// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): TextBlock (c() = value, b() = lines).
package b.b.a.a.f.d;

import java.util.List;

public class c_2 {
    private final String value;
    private final List<?> lines;

    public c_2(String value, List<?> lines) {
        this.value = value;
        this.lines = lines;
    }

    public String c() {
        return value;
    }

    public List<?> b() {
        return lines;
    }
}
