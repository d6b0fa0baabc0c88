/*
 * Reads camera, control, car and power-up settings from config.xml into static fields, CarTable
 * and SpeedBuff. The XML comes from a fixed SD-card path when DevConfig.isLoadFromSd() is true,
 * otherwise from app assets. Each section uses the first element with its tag, except cars, where
 * every car element fills the array slot named by its index attribute.
 */
package com.belletra.jsbc.config;

import android.content.Context;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.resource.XmlConfig;
import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.car.SpeedBuff;
import com.threed.jpct.SimpleVector;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * 扩展的配置文件加载，比如配置文件从sd卡上读取情况
 */
public final class ExtConfigLoader {

    /**
     * 摄像机参数
     */
    public static float headingOffset;
    public static float maxRotateDegreeUp;
    public static float fov;

    /**
     * 汽车操作参数
     */
    //移动阻尼
    public static float moveDamping;
    public static float startRotateDegree;
    public static float rotateMultiplier;
    public static float maxRotateDegree;

    /**
     * Set only after every section has parsed, so a call that throws partway leaves it false and
     * the next call reads the file again.
     */
    private static boolean loaded = false;

    /**
     * Must run before code reads these fields or CarTable; until then the floats stay 0. An absent
     * element makes item(0) return null so reading its attributes fails, and a non-numeric
     * attribute throws NumberFormatException.
     */
    public static void loadExtConfig(Context context) {
        if (!loaded) {
            Logger.log("Woo3d", "init ext config!");

            XmlConfig config = openConfigXml(context);

            NodeList nodes = config.getElementsByTag("camera");

            NamedNodeMap camera = nodes.item(0).getAttributes();

            String hc = config.getAttribute(camera, "headingOffset", true);
            String uc = config.getAttribute(camera, "upOffset", true);
            String fv = config.getAttribute(camera, "fov", true);

            headingOffset = Float.parseFloat(hc);
            maxRotateDegreeUp = Float.parseFloat(uc);
            fov = Float.parseFloat(fv);

            /* 操作设置*/
            nodes = config.getElementsByTag("control");
            NamedNodeMap control = nodes.item(0).getAttributes();
            //移动阻尼
            String md = config.getAttribute(control, "moveDamping", true);
            moveDamping = Float.parseFloat(md);

            //开始旋转角度
            md = config.getAttribute(control, "startRotateDegree", true);
            startRotateDegree = Float.parseFloat(md);

            //转动度阻尼
            md = config.getAttribute(control, "rotateMulit", true);
            rotateMultiplier = Float.parseFloat(md);

            //最大旋转角度
            md = config.getAttribute(control, "maxRotateDegree", true);
            maxRotateDegree = Float.parseFloat(md);

            /* 车属性设置*/
            nodes = config.getElementsByTag("car");
            // The array holds one slot per car element, and each car goes to its index attribute,
            // so indices must run from 0 to length-1: with three cars an index of 3 throws, and a
            // repeated index overwrites the earlier car and leaves another slot null.
            int length = nodes.getLength();
            CarInfo[] cars = new CarInfo[length];
            SimpleVector tempv = SimpleVector.create();
            Logger.log("Woo3d", "init car attributes");
            for (int i = 0; i < length; i++){
                NamedNodeMap carXml = nodes.item(i).getAttributes();
                int index = Integer.parseInt(config.getAttribute(carXml, "index", true));
                String model = config.getAttribute(carXml, "model", true);
                String texture = config.getAttribute(carXml, "texture", true);
                float acc = Float.parseFloat(config.getAttribute(carXml, "acc", true));
                float speed = Float.parseFloat(config.getAttribute(carXml, "speed", true));
                float rotation = Float.parseFloat(config.getAttribute(carXml, "rotation", true));

                float enAcc = Float.parseFloat(config.getAttribute(carXml, "enAcc", true));
                float enSpeed = Float.parseFloat(config.getAttribute(carXml, "enSpeed", true));
                float enRotation = Float.parseFloat(config.getAttribute(carXml, "enRotation", true));

                // CarInfo takes speed before acc, and the en values as acc, rotation, speed,
                // unlike the order they are read; every car receives the same tempv instance.
                cars[index] = new CarInfo(model, texture, speed, acc, rotation, tempv,enAcc,enRotation,enSpeed,100f);
            }
            CarTable.setCars(cars);

            // 道具设置
            nodes = config.getElementsByTag("item");
            NamedNodeMap buff = nodes.item(0).getAttributes();
            String time = config.getAttribute(buff, "time", true);
            // Only the first item element is read; its time, upRate and upValue feed SpeedBuff's
            // duration, multiplier and bonus.
            SpeedBuff.duration = Integer.parseInt(time);
            
            time = config.getAttribute(buff, "upRate",true);
            SpeedBuff.speedMultiplier = Float.parseFloat(time);
            
            time = config.getAttribute(buff, "upValue", true);
            SpeedBuff.speedBonus = Float.parseFloat(time);

            loaded = true;
        }

    }

    /**
     * A missing SD file is rethrown unchecked, so loadExtConfig fails rather than continuing
     * without a config.
     */
    private static XmlConfig openConfigXml(Context context) {
        XmlConfig xml = null;
        if (DevConfig.isLoadFromSd()) {
            Logger.log("Woo3d", "loading config xml from sd");
            try {
                FileInputStream is = new FileInputStream("sdcard/shjc/jsbc71/assets/config/config.xml");
                xml = new XmlConfig(is);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        } else {
            xml = new XmlConfig(context, "config/config.xml");
        }
        return xml;
    }

}
