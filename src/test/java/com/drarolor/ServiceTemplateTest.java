/*
 * Feeds hand-written answers to ServiceTemplate's static parsers and to its token reader. The
 * tests check the models they build and the values parseInfo copies into the static
 * Constans.viewDataValueMap. Each answer is wrapped by answer in a string element in the
 * tempuri.org namespace.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarolor.model.EnterpriseInfoModel;
import com.drarolor.model.ModifyModel;
import com.drarolor.model.TokenModel;
import com.drarolor.model.entity.enterprise.EnterpriseInfoTypeEntity;
import com.drarolor.model.entity.enterprise.EnterpriseNodeEntity;
import com.drarolor.utils.request.ServiceTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTemplateTest {

    static String answer(String inner) {
        // The inner XML goes in as raw markup, not as escaped text.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + inner + "</string>";
    }

    @Test
    public void parseInfoReadsGroupsNodesFieldsAndTheOverviewFields() {
        // A value put into the map beforehand shows that an empty 注册资本 element leaves the earlier
        // entry alone.
        Constans.viewDataValueMap.put("注册资本", "旧值");
        EnterpriseInfoModel model = ServiceTemplate.parseInfo(answer("<DraroLor status=\"0\" errorMessage=\"\"><基本信息>"
                + "<登记备案信息><Item><负责人>赵强</负责人><营业场所>南山区8栋</营业场所><注册资本></注册资本><行业>软件</行业></Item></登记备案信息>"
                + "<主要人员信息 Should_Login=\"1\"><Item><姓名>甲</姓名></Item><Item><姓名>乙</姓名></Item></主要人员信息>"
                + "</基本信息><监管信息/></DraroLor>"));
        assertEquals("0", model.getStatus());
        assertEquals(2, model.getEnterpriseInfoTypeEntities().size());
        EnterpriseInfoTypeEntity basic = model.getEnterpriseInfoTypeEntities().get(0);
        assertEquals("基本信息", basic.getTypeName());
        EnterpriseNodeEntity register = basic.getEnterpriseNodeEntities().get(0);
        EnterpriseNodeEntity people = basic.getEnterpriseNodeEntities().get(1);
        assertEquals("登记备案信息", register.getNodeName());
        // A missing Should_Login reads as false, and the value 1 reads as true.
        assertFalse(register.isShould_login());
        // getCount is the number of Item children: one here and two for the people node.
        assertEquals(1, register.getCount());
        assertEquals("营业场所", register.getItemEntities().get(0).getNodeEntities().get(1).getNodeName());
        assertEquals("南山区8栋", register.getItemEntities().get(0).getNodeEntities().get(1).getNodeValue());
        assertTrue(people.isShould_login());
        assertEquals(2, people.getCount());
        // A self-closed group still becomes a group, with an empty node list.
        assertTrue(model.getEnterpriseInfoTypeEntities().get(1).getEnterpriseNodeEntities().isEmpty());

        // The 负责人 value is stored under the key 法定代表人, 营业场所 under its own name, and 行业 not at all.
        assertEquals("赵强", Constans.viewDataValueMap.get("法定代表人"));
        assertEquals("南山区8栋", Constans.viewDataValueMap.get("营业场所"));
        assertEquals("旧值", Constans.viewDataValueMap.get("注册资本"));
        assertFalse(Constans.viewDataValueMap.containsKey("行业"));
    }

    @Test
    public void parseModifyInfoReadsTheChangeNodeAndBadAnswersGiveNothing() {
        ModifyModel changes = ServiceTemplate.parseModifyInfo(answer("<DraroLor status=\"0\" errorMessage=\"\"><变更信息>"
                + "<Item><变更事项>住所</变更事项></Item><Item><变更事项>注册资本</变更事项></Item></变更信息></DraroLor>"));
        assertEquals("0", changes.getStatus());
        assertEquals("变更信息", changes.getEnterpriseNodeEntity().getNodeName());
        assertEquals(2, changes.getEnterpriseNodeEntity().getCount());
        assertEquals("注册资本", changes.getEnterpriseNodeEntity().getItemEntities().get(1).getNodeEntities().get(0).getNodeValue());

        EnterpriseInfoModel refused = ServiceTemplate.parseInfo(answer("<DraroLor status=\"1\" errorMessage=\"未找到该企业\"/>"));
        assertEquals("未找到该企业", refused.getErrorMessage());
        // Malformed XML gives null from either parser, while an empty envelope gives a model whose
        // status is null.
        assertNull(ServiceTemplate.parseInfo(answer("<DraroLor status=\"0\">")));
        assertNull(ServiceTemplate.parseModifyInfo("not xml"));
        assertNull(ServiceTemplate.parseInfo(answer("")).getStatus());
    }

    @Test
    public void parseTokenTakesWhatFollowsTheLastColon() {
        // Each value is what follows its last colon, trimmed: signature:ab:cd gives cd, and the
        // spaces round the timestamp are dropped.
        TokenModel token = new ServiceTemplate().parseToken("signature:ab:cd</br>timestamp: 1700000000 </br>nonce:123456", TokenModel.class);
        assertEquals("signature=cd&timestamp=1700000000&nonce=123456", token.toString());
        // Input without the timestamp and nonce parts gives null, and so does null input.
        assertNull(new ServiceTemplate().parseToken("signature:ab", TokenModel.class));
        assertNull(new ServiceTemplate().parseToken(null, TokenModel.class));
    }
}
