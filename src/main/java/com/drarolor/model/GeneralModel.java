/*
 * Maps an XML response with a string root onto a GeneralEntity taken from its required DraroLor
 * child, following the same layout as the other BaseResponseModel subclasses.
 */
package com.drarolor.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "string", strict = false)
public class GeneralModel extends BaseResponseModel {

    /**
     * Required by default: a missing DraroLor element makes parsing fail.
     */
    @Element(name = "DraroLor")
    private GeneralEntity registerEntity;

    public GeneralEntity getRegisterEntity() {
        return registerEntity;
    }

    public void setRegisterEntity(GeneralEntity registerEntity) {
        this.registerEntity = registerEntity;
    }
}
