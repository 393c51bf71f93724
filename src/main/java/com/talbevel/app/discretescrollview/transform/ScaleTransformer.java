package com.talbevel.app.discretescrollview.transform;

import android.view.View;

/**
 * Scales the items of a DiscreteScrollView: the centred item at full size, shrinking to the
 * minimum scale one item away from the centre.
 */
public class ScaleTransformer {

    private float minScale = 0.8f;

    /**
     * @param item     an item view
     * @param position its distance from the centre in item widths: 0 at the centre, -1 or 1 one
     *                 item away
     */
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
