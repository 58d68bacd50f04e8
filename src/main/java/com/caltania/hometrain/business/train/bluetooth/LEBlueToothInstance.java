/*
 * Process-wide holder of the connectors rebuilt from the saved "bluetooth_address" preference.
 * getInstance returns the single instance held by the SINGLETON nested class, which is created
 * when that class is first initialized. The two disconnect methods act on every stored connector.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.SysSharePres;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LEBlueToothInstance {

    public LEBlueToothInstance(){
        initConnectors();
    }

    /**
     * Set to the last parsed entry; an empty preference leaves it unchanged, which is null at
     * first.
     */
    public LEBlueToothConnector defaultConnector;

    private List<LEBlueToothConnector> connectors = new ArrayList<>();

    public void initConnectors(){
        connectors.clear();
        // Entries are separated by "-", each being "name/address" or a bare address. Example:
        // "A/x-y" yields two connectors, x named A and an unnamed y, and y becomes
        // defaultConnector.
        String str = SysSharePres.getInstance().getString("bluetooth_address", "");
        if(str.length() > 0){
            for (String item : Arrays.asList(str.split("-"))) {
                String[] infos = item.split("/");
                if(infos!=null && infos.length >1) {
                    LEBlueToothConnector connector = new LEBlueToothConnector(infos[1]);
                    connector.name = infos[0];
                    defaultConnector = connector;
                    connectors.add(connector);
                }else{
                    defaultConnector = new LEBlueToothConnector(infos[0]);
                    connectors.add(defaultConnector);
                }
            }
        }
    }

    public List<LEBlueToothConnector> getConnectors() {
        return connectors;
    }

    public static class SINGLETON{
        public static LEBlueToothInstance INSTANCE = new LEBlueToothInstance();
    }

    public static LEBlueToothInstance getInstance(){
        return SINGLETON.INSTANCE;
    }

    /**
     * 断开未连接的设备
     */
    public void disConnectUnConnect(){
        for (LEBlueToothConnector connector : connectors) {
            // Each check goes through reflection on the device; every connector reported as not
            // connected is disconnected and loses its gatt callback.
            if(!connector.isConnected()){
                connector.disConnect();
            }
        }
    }

    /**
     * 断开所有设备
     */
    public void disConnect(){
        for (LEBlueToothConnector connector : connectors) {
            connector.disConnect();
        }
    }
}
