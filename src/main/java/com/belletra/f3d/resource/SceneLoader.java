/*
 * Reads a scene XML file and turns its texture, object3d, animated3d and object3dGroup elements
 * into loaded, configured jPCT objects. Each object is reported to a LoadListener together with a
 * map of its parsed attributes. load runs four passes in a fixed order, textures first, so texture
 * names defined in the same file are already in TextureManager when models call setTexture. A
 * model reuses the Res cache entry for its name and reads its file only when that name is absent.
 * The attribute map and the per-load state are reset after each element and at the end of each
 * load.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import raft.jpct.bones.Animated3D;

/**
 * 场景加载器
 */
public final class SceneLoader extends ResourceCache {
	/**
	 * May be null, and elements are then still loaded and configured but reported to no one.
	 */
	private LoadListener listener;

	private XmlConfig xmlConfig;

	private String variableName;

	private String variableValue;

	/**
	 * Shared by every element and cleared after each callback, so a listener must copy any value
	 * it wants to keep. Values are Strings or Booleans. sortOffset and transprancy are never put
	 * in.
	 */
	private Map attributeMap = new HashMap(32);

	/**
	 * 设置加载事件监听器
	 * 
	 * @param listener
	 *            监听器，可以为null
	 */
	void setListener(LoadListener listener) {
		this.listener = listener;
	}

	public SceneLoader(Context context) {
		super(context);
	}

	/**
	 * attributes：标签对象的属性
	 * 
	 * 返回的是：A3D or O3D or O3D[]
	 */
	private Object createModel(NamedNodeMap attributes, String type) {
		// Only name is required and throws when missing. Every other attribute falls back to a
		// default.
		String name = xmlConfig.getAttribute(attributes, "name", true);
		attributeMap.put("name", name);

		String file = xmlConfig.getAttribute(attributes, "file", false);
		attributeMap.put("file", file);

		String texture = xmlConfig.getAttribute(attributes, "texture", false);
		attributeMap.put("texture", texture);

		// Defaults: alpha false, autoReset true, visible true, static false, autoRemove false,
		// backCulling true.
		boolean alpha = parseBoolean(xmlConfig.getAttribute(attributes, "alpha", false), false);
		attributeMap.put("alpha", alpha);

		boolean autoReset = parseBoolean(xmlConfig.getAttribute(attributes, "autoReset", false), true);
		attributeMap.put("autoReset", autoReset);

		boolean visible = parseBoolean(xmlConfig.getAttribute(attributes, "visible", false), true);
		attributeMap.put("visible", visible);

		boolean _static = parseBoolean(xmlConfig.getAttribute(attributes, "static", false), false);
		attributeMap.put("static", _static);

		boolean autoRemove = parseBoolean(xmlConfig.getAttribute(attributes, "autoRemove", false), false);
		attributeMap.put("autoRemove", autoRemove);

		boolean backCulling = parseBoolean(xmlConfig.getAttribute(attributes, "backCulling", false), true);
		attributeMap.put("backCulling", backCulling);

		String sorto = xmlConfig.getAttribute(attributes, "sortOffset", false);
		int sortOffset = 0;
		if (sorto != null) {
			// A non-numeric value throws NumberFormatException and aborts the whole load.
			sortOffset = Integer.parseInt(sorto);
		}

		String t = xmlConfig.getAttribute(attributes, "transprancy", false);
		// -1 marks that no explicit transparency was given.
		int transPercent = -1;
		if (t != null) {
			transPercent = Integer.parseInt(t);
		}

		String collision = xmlConfig.getAttribute(attributes, "collision", false);
		if (collision == null) {
			collision = "none";
		}

		attributeMap.put("collision", collision);

		// 标签对象变量
		Animated3D a3d = null;
		Object3D o3d = null;
		Object3D[] o3dGroup = null;
		boolean isO3DGroup = false;

		// A cached entry under this name takes priority, so file is ignored when the name is
		// already loaded. With no cached entry and no file, this throws.
		if (type.equals("object3d")) {
			if (Res.object3DCache.contains(name)) {
				o3d = (Object3D) Res.object3DCache.get(name);
			} else {
				if (file != null) {
					o3d = Res.object3DCache.load(name, file);
				} else {
					throw new RuntimeException("未找到预加载的Object3D： " + name);
				}
			}
		} else if (type.equals("animated3d")) {
			if (Res.animated3DCache.contains(name)) {
				a3d = (Animated3D) Res.animated3DCache.get(name);
			} else {
				if (file != null) {
					a3d = Res.animated3DCache.load(name, file);
				} else {
					throw new RuntimeException("未找到预加载的Animated3D： " + name);
				}
			}
		} else if (type.equals("object3dGroup")) {
			isO3DGroup = true;

			if (Res.object3DGroupCache.contains(name)) {
				o3dGroup = (Object3D[]) Res.object3DGroupCache.get(name);
			} else {
				if (file != null) {
					o3dGroup = Res.object3DGroupCache.load(name, file);
				} else {
					throw new RuntimeException("未找到预加载的Object3D group： " + name);
				}
			}
		} else {
			throw new RuntimeException("wrong model type: " + type);
		}

		if (isO3DGroup) {
			if (o3dGroup == null) {
				throw new RuntimeException("couldn't find " + type + ": " + name);
			}

			// Every member of a group gets the same settings.
			for (int i = 0, size = o3dGroup.length; i < size; i++) {
				Object3D o = o3dGroup[i];
				applyObjectSettings(o, visible, collision, texture, alpha, _static, backCulling, sortOffset, transPercent);
			}

			return o3dGroup;
		} else {
			if (a3d != null) {
				applyObjectSettings(a3d, visible, collision, texture, alpha, _static, backCulling, sortOffset, transPercent);
				return a3d;
			} else if (o3d != null) {
				applyObjectSettings(o3d, visible, collision, texture, alpha, _static, backCulling, sortOffset, transPercent);
				return o3d;
			} else {
				throw new RuntimeException("couldn't find " + type + ": " + name);
			}
		}
	}

	/**
	 * 对Object3D进行设置
	 */
	private static void applyObjectSettings(Object3D o, boolean visible, String collision, String texture, boolean alpha, boolean _static,
			boolean backCulling, int sortOffset, int transPercent) {
		// Settings are applied again each time a cached object is reused, so the latest scene file
		// decides its state.
		o.setVisibility(visible);

		// 碰撞检测模式：0 不检测，1 检测其他对象，2 检测自身，3 两者都检测
		if (collision.equals("none")) {
			o.setCollisionMode(0);
		} else if (collision.equals("checkSelf")) {
			o.setCollisionMode(2);
		} else if (collision.equals("checkOther")) {
			o.setCollisionMode(1);
		} else if (collision.equals("checkBoth")) {
			o.setCollisionMode(3);
		} else {
			// Matching is case-sensitive, and any value other than the four names throws.
			throw new RuntimeException("bad collision param: " + collision);
		}

		if (texture != null) {
			o.setTexture(texture);
		} else {
			// Without a texture attribute the object is set to "--dummy--", which also replaces
			// any texture a reused cached object had before.
			o.setTexture("--dummy--");
		}

		if (alpha) {
			// A transprancy attribute is applied last and overrides this. Example: alpha="true"
			// with transprancy="50" ends at 50.
			o.setTransparency(255);
		} else {
			o.setTransparency(-1);
		}

		if (_static) {
			o.enableLazyTransformations();
		} else {
			o.disableLazyTransformations();
		}

		o.setCulling(backCulling);
		o.setSortOffset((float) sortOffset);

		if (transPercent != -1) {
			o.setTransparency(transPercent);
		}
	}


	private static boolean parseBoolean(String v, boolean defaultValue) {
		// Only the exact text "true" is true, so "TRUE" or "yes" are false. A missing attribute
		// gives defaultValue.
		return v != null ? v.equals("true") : defaultValue;
	}

	@SuppressWarnings("unchecked")
	private void loadAnimated3DNodes() {
		NodeList animated3dNodes = xmlConfig.getElementsByTag("animated3d");

		for (int j = 0; j < animated3dNodes.getLength(); j++) {
			NamedNodeMap attributes = animated3dNodes.item(j).getAttributes();
			// The cast to Object3D holds because Animated3D is passed to applyObjectSettings as an
			// Object3D.
			Object3D a3d = (Object3D) createModel(attributes, "animated3d");

			if (listener != null) {
				listener.onLoaded(3, a3d, attributeMap);
			}

			// Clearing after each callback keeps one element's keys from reaching the next
			// listener call.
			attributeMap.clear();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadObject3DNodes() {
		NodeList object3dNodes = xmlConfig.getElementsByTag("object3d");

		for (int k = 0; k < object3dNodes.getLength(); k++) {
			NamedNodeMap attributes = object3dNodes.item(k).getAttributes();
			Object3D o = (Object3D) createModel(attributes, "object3d");

			if (listener != null) {
				listener.onLoaded(2, o, attributeMap);
			}

			attributeMap.clear();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadObject3DGroupNodes() {
		NodeList nodes = xmlConfig.getElementsByTag("object3dGroup");

		for (int i = 0, length = nodes.getLength(); i < length; i++) {
			NamedNodeMap attributes = nodes.item(i).getAttributes();
			Object3D[] o3dGroup = (Object3D[]) createModel(attributes, "object3dGroup");
			if (listener != null) {
				listener.onLoaded(4, o3dGroup, attributeMap);
			}
			attributeMap.clear();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadTextureNodes() {
		// Unlike models, autoRemove defaults to true for textures. lowQuality and mipmapping are
		// not reported to the listener.
		NodeList nodes = xmlConfig.getElementsByTag("texture");

		for (int i = 0, length = nodes.getLength(); i < length; i++) {
			NamedNodeMap attributes = nodes.item(i).getAttributes();

			String name = xmlConfig.getAttribute(attributes, "name", true);
			attributeMap.put("name", name);

			String file = xmlConfig.getAttribute(attributes, "file", false);
			attributeMap.put("file", file);

			boolean alpha = parseBoolean(xmlConfig.getAttribute(attributes, "alpha", false), false);
			attributeMap.put("alpha", alpha);

			boolean autoRemove = parseBoolean(xmlConfig.getAttribute(attributes, "autoRemove", false), true);
			attributeMap.put("autoRemove", autoRemove);

			// 纹理的缩放质量
			boolean lowQuality = parseBoolean(xmlConfig.getAttribute(attributes, "lowQuality", false), true);
			
			// 加载Mipmap
			boolean mipmapping = parseBoolean(xmlConfig.getAttribute(attributes, "mipmapping", false), true);

			Texture texture = null;

			if (file != null) {
				// Loading replaces any texture with the same name already in TextureManager.
				// Without a file, the name must already be registered, and texture then stays null
				// when it is passed to the listener.
				texture = Res.textureCache.load(name, file, alpha);

				if (lowQuality) {
					// With lowQuality, the filtering set by TextureCache from
					// GameConfig.textureMode is kept. Otherwise filtering and 4bpp are both turned
					// off.
					texture.enable4bpp(true);
				} else {
					texture.setFiltering(false);
					texture.enable4bpp(false);
				}

				// When getWidth() and getHeight() differ, the mipmapping attribute is ignored and
				// setMipmap(false) is used.
				if (texture.getWidth() != texture.getHeight()) {
					texture.setMipmap(false);
				} else {
					texture.setMipmap(mipmapping);
				}
			} else if (Res.textureCache.contains(name)) {
				// 纹理已预加载，无需处理
			} else {
				throw new RuntimeException("未找到预加载的纹理： " + name);
			}

			if (listener != null) {
				listener.onLoaded(1, texture, attributeMap);
			}

			attributeMap.clear();
		}
	}

	/**
	 * 根据给定路径加载group。
	 */
	public void load(String path) {
		// The scene file is resolved through the same global load type as every other resource.
		ResourcePath rp = Res.resolvePath(path);
		String rpath = rp.path;
		LoadType loadType = rp.loadType;

		Logger.log("Woo3d", "load group:  file: " + rpath);

		Debug2.checkNotNull(rpath);
		Debug2.checkNotNull(this.context);

		/** 使用InputStream流对象创建 */
		InputStream is = Res.openStream(context, rpath, loadType);
		// XmlConfig parses the whole stream in its constructor, and each pass then queries the
		// parsed tree.
		xmlConfig = new XmlConfig(is);

		// The custom replacement is applied only when both the name and the value are set.
		if (variableName != null && variableValue != null) {
			xmlConfig.setReplacement(variableName, variableValue);
		}

		loadTextureNodes();
		Logger.log("Woo3d", "********************finish loading texture*********************");

		loadObject3DNodes();
		Logger.log("Woo3d", "********************finish loading object3d*********************");

		loadAnimated3DNodes();
		Logger.log("Woo3d", "********************finish loading animated3d*********************");

		loadObject3DGroupNodes();
		Logger.log("Woo3d", "********************finish loading object3dGroup*********************");

		// Everything set for this load is reset. Because the listener is nulled, a caller must
		// call setListener again before the next load, as SceneLoadListener does.
		xmlConfig.clearReplacement();
		variableName = null;
		variableValue = null;
		xmlConfig = null;
		attributeMap.clear();
		listener = null;
	}
}
