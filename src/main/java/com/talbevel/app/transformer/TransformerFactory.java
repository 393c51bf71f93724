package com.talbevel.app.transformer;

import android.view.View;

/**
 * @Description TransformerFactory returns the type of transformer to use, either a {@link ResizeTransformer}
 * or a {@link ScaleTransformer}
 */
public class TransformerFactory {

	/**
	 * 
	 * return a new transformer {@link ResizeTransformer} if resize== true  otherwise new {@link ScaleTransformer}
	 * by using arguments maincontainer and secondarycontainer
	 * 
	 * @param resize
	 * @param mainContainer
	 * @param secondaryContainer 
	 * 
	 */
	public Transformer getTransformer(boolean resize, View mainContainer, View secondaryContainer) {
		// resize true gives a ResizeTransformer, false a ScaleTransformer; both get the same two
		// views in the same order.
		return resize ? (new ResizeTransformer(mainContainer, secondaryContainer)) 
				: (new ScaleTransformer(mainContainer, secondaryContainer));
	}

}
