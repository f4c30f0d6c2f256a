// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): Frame.
// One camera image handed to a detector, with its metadata (c() = id, b() = height, f() = width).
package b.b.a.a.f;

import java.nio.ByteBuffer;

public class b_2 {
    public final ByteBuffer data;
    public final Metadata metadata;

    public b_2(ByteBuffer data, int width, int height, int id) {
        this.data = data;
        this.metadata = new Metadata(id, width, height);
    }

    public static class Metadata {
        private final int id;
        private final int width;
        private final int height;

        Metadata(int id, int width, int height) {
            this.id = id;
            this.width = width;
            this.height = height;
        }

        public int c() {
            return id;
        }

        public int b() {
            return height;
        }

        public int f() {
            return width;
        }
    }
}
