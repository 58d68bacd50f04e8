/*
 * Carries no data; only its type distinguishes it from other objects.
 */
package com.caltania.hometrain.business.train.bluetooth;

public class ConnectEvent {
}
