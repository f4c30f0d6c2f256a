// Stand-in for the Google Play services vision library (not served at the version used): Frame.
// One camera image handed to a detector, with its metadata.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    public final ByteBuffer data;
    public final Metadata metadata;

    public Frame(ByteBuffer data, int width, int height, int id) {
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

        public int getId() {
            return id;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
