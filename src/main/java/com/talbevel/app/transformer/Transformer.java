package com.talbevel.app.transformer;

import android.view.View;

/**
 * @Description Base of the transformers TransformerFactory hands out; holds the main view that is
 * transformed and the secondary view beside it.
 */
public abstract class Transformer {

	protected final View mainContainer;
	protected final View secondaryContainer;

	public Transformer(View mainContainer, View secondaryContainer) {
		this.mainContainer = mainContainer;
		this.secondaryContainer = secondaryContainer;
	}

}
