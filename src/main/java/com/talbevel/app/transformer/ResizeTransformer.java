package com.talbevel.app.transformer;

import android.view.View;

/**
 * @Description Transformer that changes the size of the main view.
 */
public class ResizeTransformer extends Transformer {

	public ResizeTransformer(View mainContainer, View secondaryContainer) {
		super(mainContainer, secondaryContainer);
	}

}
