/*
 * Parses a category plus one level of child categories into subCategories, and every key is
 * optional. The "imgurl2" URL gives a file name and a cache path under App.thumbDir, and a last
 * segment of "null" means there is no image. Children are parsed by inline code that repeats the
 * parent's field mapping instead of calling fromJson. As a result, children never get
 * subCategories of their own, and any change to the mapping has to be made in both places. Only
 * the parent's id is logged.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for Category
 */
public class Category {
    public int categoryId;
    public String name;
    public String description;
    public int articleCount;
    public String imageName;
    public Bitmap image;
    public String remoteImageUrl;
    public String imagePath;
    public String imageUrl;
    /**
     * Untyped list holding Category objects. It starts empty, so callers can iterate it without a
     * null check even when "cateList" is absent.
     */
    public ArrayList subCategories = new ArrayList();
    public int parentId;
    public String likeCategoryId;

    public static Category fromJson(JSONObject category) throws JSONException {
	Category c = new Category();
	if (category.has("catid")) {
	    c.categoryId = category.getInt("catid");
	}
	if (category.has("parentid")) {
	    c.parentId = category.getInt("parentid");
	}
	if (category.has("catname")) {
	    c.name = category.getString("catname");
	}
	if (category.has("articles")) {
	    c.articleCount = category.getInt("articles");
	}
	if (category.has("description")) {
	    c.description = category.getString("description");
	}
	if (category.has("imgurl2")) {
	    c.imageUrl = category.getString("imgurl2");
	}
	// For example, "cat/c5.png" gives imageName "c5.png" and a path in thumbDir. "cat/null" clears
	// the name, path and remote URL, while imageUrl keeps the raw text.
	if (c.imageUrl != null) {
	    c.imageName = c.imageUrl.substring(c.imageUrl.lastIndexOf('/') + 1);
	    c.imagePath = new File(App.thumbDir, c.imageName).getAbsolutePath();
	    c.remoteImageUrl = c.imageUrl;
	    if (c.imageName.equals("null")) {
		c.imageName = c.imagePath = c.remoteImageUrl = null;
	    }
	}
	if (category.has("likecatid")) {
	    c.likeCategoryId = category.getString("likecatid");
	}

	// One level of sub categories is read from "cateList".
	if (category.has("cateList")) {
	    JSONArray subCategoryList = category.getJSONArray("cateList");
	    // Each element must be a JSON object, or getJSONObject throws and the whole parse fails.
	    // An empty array leaves subCategories empty.
	    for (int j = 0; j < subCategoryList.length(); j++) {
		Category subCategory = new Category();
		JSONObject subCatJson = subCategoryList.getJSONObject(j);

		if (subCatJson.has("catid")) {
		    subCategory.categoryId = subCatJson.getInt("catid");
		}
		if (subCatJson.has("parentid")) {
		    subCategory.parentId = subCatJson.getInt("parentid");
		}
		if (subCatJson.has("catname")) {
		    subCategory.name = subCatJson.getString("catname");
		}
		if (subCatJson.has("articles")) {
		    subCategory.articleCount = subCatJson.getInt("articles");
		}
		if (subCatJson.has("description")) {
		    subCategory.description = subCatJson.getString("description");
		}
		if (subCatJson.has("imgurl2")) {
		    subCategory.imageUrl = subCatJson.getString("imgurl2");
		}
		if (subCategory.imageUrl != null) {
		    subCategory.imageName = subCategory.imageUrl
			    .substring(subCategory.imageUrl.lastIndexOf('/') + 1);
		    subCategory.imagePath = new File(App.thumbDir,
			    subCategory.imageName).getAbsolutePath();
		    subCategory.remoteImageUrl = subCategory.imageUrl;
		    if (subCategory.imageName.equals("null")) {
			subCategory.imageName = subCategory.imagePath = subCategory.remoteImageUrl = null;
		    }
		}
		if (subCatJson.has("likecatid")) {
		    subCategory.likeCategoryId = subCatJson.getString("likecatid");
		}

		// Children are appended in array order, and nested "cateList" entries inside a child are
		// ignored.
		c.subCategories.add(subCategory);
	    }
	}

	ViewUtils.log("cid is:" + c.categoryId);
	return c;
    }
}
