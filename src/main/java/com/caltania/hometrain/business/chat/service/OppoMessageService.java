/*
 * Receives OPPO push data messages and passes each one straight to the base
 * DataMessageCallbackService.
 */
package com.caltania.hometrain.business.chat.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
