package com.telnolix.fox.modules;

/**
 * Answer of adding bought uses to an instrument after a payment. The message block is read
 * through getMsgBean, so its JSON key is msgBean.
 */
public class UpdateInstrumentBuyNumEntry {

    private MsgBean msgBean;

    public MsgBean getMsgBean() {
        return msgBean;
    }
}
