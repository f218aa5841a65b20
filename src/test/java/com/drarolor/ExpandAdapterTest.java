/*
 * Checks that the report adapter keeps exactly one change-information node at the end of the basic
 * group. An answer with an other-information group and a basic group is parsed and set twice. A
 * loaded change node is then swapped in and must survive another setData.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.drarolor.adapter.EnterpriseInfoAdapter.ExpandAdapter;
import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.model.entity.enterprise.ItemEntity;
import com.drarolor.utils.request.ServiceTemplate;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandAdapterTest {

    @Test
    public void theChangeNodeStaysOneLastChildOfTheBasicGroup() {
        EnterpriseInfoModel model = ServiceTemplate.parseInfo(ServiceTemplateTest.answer("<DraroLor status=\"0\" errorMessage=\"\">"
                + "<其他信息><商标信息><Item><商标>星河</商标></Item></商标信息></其他信息>"
                + "<基本信息><登记备案信息><Item><企业名称>星河</企业名称></Item></登记备案信息></基本信息></DraroLor>"));
        ExpandAdapter adapter = new ExpandAdapter(RuntimeEnvironment.getApplication(), "1001", "E1", null);
        // The basic group, second in this answer, is index 1; calling setData twice must not add a
        // second placeholder, which leaves registration plus one empty, collapsed change node.
        adapter.setData(model);
        adapter.setData(model);
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        EnterpriseNodeEntity placeholder = (EnterpriseNodeEntity) adapter.getChild(1, 1);
        assertEquals("变更信息", placeholder.getNodeName());
        assertEquals(0, placeholder.getItemEntities().size());
        assertFalse(placeholder.isExpand());

        EnterpriseNodeEntity loaded = new EnterpriseNodeEntity();
        loaded.setNodeName("变更信息");
        loaded.setItemEntities(Arrays.asList(new ItemEntity(), new ItemEntity()));
        // setChanged puts the given node in the placeholder's place by identity, and a later
        // setData keeps it rather than restoring the empty placeholder.
        adapter.setChanged(loaded);
        assertSame(loaded, adapter.getChild(1, 1));
        adapter.setData(model);
        assertEquals(2, adapter.getChildrenCount(1));
        assertSame(loaded, adapter.getChild(1, 1));
    }
}
