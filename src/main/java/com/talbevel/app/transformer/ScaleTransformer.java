package com.talbevel.app.transformer;

import android.view.View;

/**
 * @Description Transformer that scales the main view.
 */
public class ScaleTransformer extends Transformer {

	public ScaleTransformer(View mainContainer, View secondaryContainer) {
		super(mainContainer, secondaryContainer);
	}

}
