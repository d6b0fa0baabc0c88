/*
 * Wraps a parsed DOM document and reads element attributes with text substitution. Both
 * constructors parse the whole input and take the attributes of the first var element as
 * variables. getAttribute applies three steps in order: '?' becomes the name for file and texture,
 * then $variables are replaced, then the single custom replacement set by setReplacement is
 * applied.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML配置。
 */
public final class XmlConfig {
	/** 根节点 */
	private Element root;
	
	private String replaceKey;
	
	private String replaceValue;

	/** 所有的变量名称和值  */
	private NamedNodeMap variables;

	public XmlConfig(Context context, String fileName) {
		// Always reads from assets, whatever GameConfig.defaultLoadType says. Parse and IO errors
		// become RuntimeException.
		try {
			// 这里是asset文件，所以从Asset中加载
			InputStream is = context.getResources().getAssets().open(fileName);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);

			root = doc.getDocumentElement();
			loadVariables();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public XmlConfig(InputStream is) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);

			root = doc.getDocumentElement();
			loadVariables();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 从XML中加载变量
	 */
	private void loadVariables() {
		// Only the first var element in document order counts, and its attributes are the
		// variables. Example: <var dir="models"/> defines $dir.
		Node varNode = getElementsByTag("var").item(0);

		if (varNode != null) {
			variables = varNode.getAttributes();
		} else {
			variables = null;
		}
	}

	/**
	 * 加载当前 XML中的某个属性
	 * 
	 * @param attributes
	 *            节点的属性
	 * @param attr
	 *            属性键值，如name,height等
	 * @param required
	 *            是否必须要有此属性
	 */
	public String getAttribute(NamedNodeMap attributes, String attr, boolean required) {
		Node node = attributes.getNamedItem(attr);

		String nodeText = null;

		if (node != null) {
			nodeText = node.getNodeValue();

			// Example: name="tree" with file="?.ser" gives "tree.ser". Other attributes keep any
			// '?' unchanged.
			if ((attr.equals("file") || attr.equals("texture")) && attributes.getNamedItem("name") != null) {
				
				// 'file'和'texture'属性中的问号通配符会自动替换为name的value
				nodeText = nodeText.replace("?", attributes.getNamedItem("name").getNodeValue());
			}
			
			if (variables != null) {
				// Example: with dir="models", "$dir/a.ser" becomes "models/a.ser". This runs after
				// the '?' step, so a $variable that comes from the name is expanded too.
				for (int i = 0, len = variables.getLength(); i < len; i++) {
					nodeText = nodeText.replace("$" + variables.item(i).getNodeName(), variables.item(i).getNodeValue());
				}
			}

			if (replaceKey != null && replaceValue != null) {
				nodeText = nodeText.replace(replaceKey, replaceValue);
			}

		} else {
			// A missing optional attribute gives null. An attribute that is present but empty
			// gives an empty string.
			if (required) {
				throw new RuntimeException("lack attribute: " + attr);
			}
			nodeText = null;
		}

		return nodeText;
	}

	/**
	 * 根据给定标签，返回结果
	 */
	public NodeList getElementsByTag(String tagname) {
		// Matches every descendant of the root in document order, not only its direct children.
		return root.getElementsByTagName(tagname);
	}

	/**
	 * @param key
	 *            自定义名称
	 * @param value
	 *            自定义值
	 */
	public void setReplacement(String key, String value){
		// Applies to getAttribute calls until clearReplacement is called. The key is matched
		// literally, with no $ added.
		replaceKey = key;
		replaceValue = value;
	}

	/**
	 * 清除自定义替换
	 */
	public void clearReplacement(){
		replaceKey = null;
		replaceValue = null;
	}
}
