// Stand-in for the SuperLike library's BitmapProvider (com.sum.slike): the pictures a
// SuperLikeLayout draws: random like pictures, digit pictures and level pictures, built from
// drawable ids.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class BitmapProvider {

    public interface Provider {
        Bitmap getRandomBitmap();

        Bitmap getNumberBitmap(int number);

        Bitmap getLevelBitmap(int level);
    }

    public static class Builder {
        private final Context context;
        private int[] drawables = new int[0];
        private int[] numberDrawables = new int[0];
        private int[] levelDrawables = new int[0];

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDrawableArray(int[] ids) {
            drawables = ids;
            return this;
        }

        /** Ten drawables, for the digits 0 to 9. */
        public Builder setNumberDrawableArray(int[] ids) {
            numberDrawables = ids;
            return this;
        }

        public Builder setLevelDrawableArray(int[] ids) {
            levelDrawables = ids;
            return this;
        }

        public Provider build() {
            final Random random = new Random();
            return new Provider() {
                private Bitmap load(int[] ids, int index) {
                    if (ids.length == 0) return null;
                    return BitmapFactory.decodeResource(context.getResources(), ids[Math.max(0, Math.min(ids.length - 1, index))]);
                }

                @Override
                public Bitmap getRandomBitmap() {
                    return drawables.length == 0 ? null : load(drawables, random.nextInt(drawables.length));
                }

                @Override
                public Bitmap getNumberBitmap(int number) {
                    return load(numberDrawables, number);
                }

                @Override
                public Bitmap getLevelBitmap(int level) {
                    return load(levelDrawables, level);
                }
            };
        }
    }
}
