/*
 * Lazily created single catalogue of fifteen asset texture images in a fixed order. Each entry is
 * a TextureItem given the library's context, its asset path and the ASSERT resource type.
 * getTexture returns the item at a position, and getCount gives the list size that bounds valid
 * positions.
 */
package com.evlalor.myview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字质感素材库
 */
public class TextureLibrary implements TextureSource {
	private Context context;
	
	private static TextureLibrary instance;
	
	private List<TextureItem> textures;

	/**
	 * 创建素材
	 * 
	 * @param id
	 *            素材id
	 * @param path
	 *            文件路径
	 */
	protected TextureItem createTexture(String id, String path) {
		TextureItem item = new TextureItem();
		item.setContext(context);
		item.setImagePath(path);
		item.setResourceType(ResourceType.ASSERT);
	return item;
	} 	
	
	private TextureLibrary(Context context) {
		textures = new ArrayList<TextureItem>();
		this.context = context;
		// Insertion order defines positions: tt_1 is position 0 and tt_15 is position 14.
		textures.add(createTexture("tt_1", "text/text_texture/01.jpg"));
		textures.add(createTexture("tt_2", "text/text_texture/02.jpg"));
		textures.add(createTexture("tt_3", "text/text_texture/03.jpg"));
		textures.add(createTexture("tt_4", "text/text_texture/04.jpg"));
		textures.add(createTexture("tt_5", "text/text_texture/05.jpg"));
		textures.add(createTexture("tt_6", "text/text_texture/06.jpg"));
		textures.add(createTexture("tt_7", "text/text_texture/07.jpg"));
		textures.add(createTexture("tt_8", "text/text_texture/text_01.jpg"));
		textures.add(createTexture("tt_9", "text/text_texture/text_02.jpg"));
		textures.add(createTexture("tt_10", "text/text_texture/text_03.jpg"));
		textures.add(createTexture("tt_11", "text/text_texture/text_04.jpg"));
		textures.add(createTexture("tt_12", "text/text_texture/text_05.jpg"));
		textures.add(createTexture("tt_13", "text/text_texture/text_06.jpg"));
		textures.add(createTexture("tt_14", "text/text_texture/text_07.jpg"));
		textures.add(createTexture("tt_15", "text/text_texture/text_08.jpg"));
	}

	@Override
	public TextureInfo getTexture(int position) {
		// Positions outside 0 to getCount() - 1 throw from List.get.
		return textures.get(position);
	}
	
	@Override
	public int getCount() {
		return textures.size();
	}
	
	public static TextureLibrary getInstance(Context context) {
		// The context from the first call is kept for every item; contexts passed later are
		// ignored.
		if (instance == null) {
			instance = new TextureLibrary(context);
		}
		return instance;
	}
	
	
}
