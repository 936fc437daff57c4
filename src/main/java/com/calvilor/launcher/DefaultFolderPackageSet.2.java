package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds package names as plain strings in static lists shared by every caller. The lists are raw
 * ArrayLists, so elements come back as Object and callers must cast them to String. Nothing here
 * synchronizes access, so filling and reading from different threads needs outside coordination.
 */
public class DefaultFolderPackageSet {
    private static ArrayList defaultPackageListB = new ArrayList();
    /**
     * Starts empty when the class loads and stays empty until populatePackageNames runs. A lookup
     * made before that finds nothing. Entries keep insertion order, and no sorting or
     * deduplication is done, so contains() walks the whole list, about 300 strings.
     */
    private static ArrayList appPackageNames = new ArrayList();

    // Fills the list of known app package names.
    private static void populatePackageNames() {
        // Every call appends; nothing clears the list first or checks for names already present. A
        // second call leaves each name in the list twice, doubles size(), and changes which index
        // a name is found at. A single call leaves exactly 299 entries.
        appPackageNames.add("com.eg.android.AlipayGphone");
        appPackageNames.add("com.cpbao.lottery");
        appPackageNames.add("com.godyj.ssqlottery");
        appPackageNames.add("com.yek.lafaso");
        appPackageNames.add("com.htffund.mobile.ec.ui");
        appPackageNames.add("com.tmall.wireless");
        appPackageNames.add("com.twoba.taoke");
        appPackageNames.add("com.vodone.caibo");
        appPackageNames.add("com.cp2y.app");
        appPackageNames.add("com.dyj.lottery");
        appPackageNames.add("com.xingjiabi.shengsheng");
        appPackageNames.add("com.beilou.haigou");
        appPackageNames.add("com.wltx.licaifan");
        appPackageNames.add("com.qiqizhong");
        appPackageNames.add("com.jingdong.app.mall");
        appPackageNames.add("com.lotterychart.cptb");
        appPackageNames.add("com.lottery9188.Activity");
        appPackageNames.add("com.zhcw.zhongcs_qh");
        appPackageNames.add("com.pingco.jc258cup");
        appPackageNames.add("com.xg.nine");
        appPackageNames.add("com.pingco.android.mix");
        appPackageNames.add("com.chinamworld.main");
        appPackageNames.add("com.hexin.plat.android");
        appPackageNames.add("com.lin.shopping");
        appPackageNames.add("com.billapp.daikuanxiaomishu");
        appPackageNames.add("com.kucp");
        appPackageNames.add("com.yy.lottery");
        appPackageNames.add("com.jm.android.jumei");
        appPackageNames.add("com.uedyj.lottery");
        appPackageNames.add("com.ds159.lottery");
        appPackageNames.add("com.icbc");
        appPackageNames.add("com.achievo.vipshop");
        appPackageNames.add("com.cp9188.Activity");
        appPackageNames.add("com.gionee.client");
        appPackageNames.add("com.mogujie");
        appPackageNames.add("com.meilishuo");
        appPackageNames.add("com.android.yzloan");
        // This is a separate exact name from the shorter package added later that it begins with.
        // String equality does not treat one as covering the other, so removing either one stops
        // only that exact package from matching.
        appPackageNames.add("com.chinaway.android.lottery.c");
        appPackageNames.add("com.android.bankabc");
        appPackageNames.add("com.hotspot.android.lottery");
        appPackageNames.add("com.tuan800.tao800");
        appPackageNames.add("com.huaqian");
        // Package names here do not all follow the reversed-domain style. The list stores whatever
        // string is given and does not check its format, so a name must be written exactly as the
        // installed package reports it, including case.
        appPackageNames.add("wind.android");
        appPackageNames.add("com.mymoney");
        appPackageNames.add("com.uadyj.lottery");
        appPackageNames.add("cn.emoney.level2");
        appPackageNames.add("com.cai88.lottery");
        appPackageNames.add("com.android.dazhihui");
        appPackageNames.add("com.nuomi");
        appPackageNames.add("com.chinatelecom.bestpayclient");
        appPackageNames.add("com.suning.mobile.ebuy");
        appPackageNames.add("com.qianniuxing.stock");
        appPackageNames.add("com.quanmincai.caipiao");
        appPackageNames.add("com.xg.bjkjby");
        appPackageNames.add("com.bankcomm");
        appPackageNames.add("com.yingmeihui.market");
        appPackageNames.add("com.tdxd.duizhang.activity");
        appPackageNames.add("com.palmdream.RuyicaiAndroidtest");
        appPackageNames.add("com.winner.simulatetrade");
        appPackageNames.add("cn.andson.cardmanager");
        appPackageNames.add("wind.deposit");
        appPackageNames.add("com.kfty.client.balance");
        appPackageNames.add("cmb.pb");
        appPackageNames.add("pg.bdk");
        appPackageNames.add("com.ymall.presentshop");
        appPackageNames.add("cn.etouch.taoyouhui");
        appPackageNames.add("com.nwedtwnme.easybuy");
        appPackageNames.add("com.jiuban.lottery.screen");
        appPackageNames.add("com.wacai365");
        appPackageNames.add("com.shcc.microcredit");
        appPackageNames.add("com.yiwang");
        appPackageNames.add("com.lw.thebst");
        appPackageNames.add("com.wyf159.lottery");
        appPackageNames.add("com.mrocker.kufa88");
        appPackageNames.add("howbuy.android.piggy");
        appPackageNames.add("com.zuimeiso");
        appPackageNames.add("me.mizhuan");
        appPackageNames.add("com.alibaba.wireless");
        appPackageNames.add("cn.amazon.mShop.android");
        appPackageNames.add("com.mrocker.m6go");
        appPackageNames.add("com.chinamworld.bocmbci");
        appPackageNames.add("com.hpd");
        appPackageNames.add("cn.damai");
        appPackageNames.add("com.gunxueqiu.activity");
        appPackageNames.add("com.yslearning.android.lottery");
        appPackageNames.add("com.dangdang.buy2");
        // The shorter name this one extends is already in the list, but ArrayList.contains()
        // compares with equals(), not startsWith(). This longer package therefore needs its own
        // entry to match.
        appPackageNames.add("com.mymoney.sms");
        appPackageNames.add("com.zk159.lottery");
        appPackageNames.add("com.pingco.andNBA");
        appPackageNames.add("com.taobao.qianniu");
        appPackageNames.add("com.tenpay.android");
        appPackageNames.add("com.tongbanjie.android");
        appPackageNames.add("com.thestore.main");
        appPackageNames.add("com.ezlottery");
        appPackageNames.add("com.hecai.caipiao");
        appPackageNames.add("com.jtwd.zbao");
        appPackageNames.add("com.bench.yylc");
        appPackageNames.add("com.yk159.lottery");
        // Names with long numeric tails are matched character for character like any other entry.
        // Changing a single digit makes the entry match a different package, or none.
        appPackageNames.add("org.zywx.wbpalmstar.widgetone.uex11161174");
        appPackageNames.add("cn.coupon.kfc");
        appPackageNames.add("com.mz159.lottery");
        appPackageNames.add("com.henghui.ui");
        appPackageNames.add("com.eastmoney.android.berlin");
        appPackageNames.add("com.taobao.ju.android");
        appPackageNames.add("fund123.com.client2");
        appPackageNames.add("com.tiantian.mall");
        appPackageNames.add("com.zhangdan.app");
        appPackageNames.add("com.wangzhi.MaMaMall");
        appPackageNames.add("com.hztx.commune.activity");
        appPackageNames.add("com.koudai.weishop");
        appPackageNames.add("com.sankuai.meituanhd");
        appPackageNames.add("com.netease.caipiao");
        appPackageNames.add("com.baidao.ytxmobilejxyr");
        appPackageNames.add("com.geili.koudai");
        appPackageNames.add("com.fanli.android.apps");
        appPackageNames.add("com.fingertip.finger");
        appPackageNames.add("com.haobao.wardrobe");
        appPackageNames.add("com.mintcode.moneytree");
        appPackageNames.add("com.lashou.groupurchasing");
        appPackageNames.add("com.wowotuan");
        appPackageNames.add("com.unionpay.uppay");
        appPackageNames.add("cn.com.cmbc.mbank");
        appPackageNames.add("com.lasun.mobile.client.activity");
        appPackageNames.add("com.pangli.caipiao");
        // This name differs from an earlier entry only by a suffix. Both are kept because matching
        // is exact, and dropping either one excludes only that package.
        appPackageNames.add("com.hztx.commune.activityza");
        appPackageNames.add("com.husor.mizhe");
        appPackageNames.add("net.paixie.mall");
        appPackageNames.add("com.meilimei.beauty");
        appPackageNames.add("com.dayingjia.stock.activity");
        appPackageNames.add("com.niuguwang.stock");
        appPackageNames.add("aolei.ydniu");
        appPackageNames.add("com.yijia.pnine.rjiukuaijiu");
        appPackageNames.add("com.yijia.green.jiukuaijiu");
        appPackageNames.add("com.sankuai.movie");
        appPackageNames.add("com.sohu.auto.buyauto");
        appPackageNames.add("com.vancl.activity");
        appPackageNames.add("com.lakala.android");
        appPackageNames.add("com.szltech.gfwallet");
        appPackageNames.add("gf.king.app");
        appPackageNames.add("com.tradehero.th");
        appPackageNames.add("com.taobao.etao");
        appPackageNames.add("com.llz159.lottery");
        appPackageNames.add("com.dianzhi.control");
        appPackageNames.add("com.cpdyj.lottery");
        appPackageNames.add("com.yuanpu.nine");
        appPackageNames.add("com.yuncai.channel206");
        appPackageNames.add("com.chinaideal.bkclient.tabmain");
        // The longer name starting with this one was added earlier in the list. Order does not
        // affect whether either one matches, only the index indexOf() returns.
        appPackageNames.add("com.chinaway.android.lottery");
        appPackageNames.add("com.zch.safelottery");
        appPackageNames.add("com.mia.miababy");
        appPackageNames.add("com.shangpin");
        appPackageNames.add("xxoo.xxoo.show");
        appPackageNames.add("com.pingan.pabank.activity");
        appPackageNames.add("com.caimi.creditcard");
        appPackageNames.add("com.huaxia.lotteryitem.linyuan");
        appPackageNames.add("com.yl.dianqu");
        appPackageNames.add("com.caimi.moneymgr");
        appPackageNames.add("com.c159.lottery");
        appPackageNames.add("com.zhongsports");
        appPackageNames.add("cn.com.spdb.mobilebank.per");
        appPackageNames.add("com.sohu.focus.apartment");
        appPackageNames.add("com.taobao.apad");
        appPackageNames.add("com.acp.main");
        appPackageNames.add("com.acp.sport");
        appPackageNames.add("com.yuanpu.fashionablegirl");
        appPackageNames.add("com.alex.store");
        appPackageNames.add("com.leixun.taofen8");
        appPackageNames.add("com.xcar.gcp");
        appPackageNames.add("com.modou");
        appPackageNames.add("com.xindaoshop.main");
        appPackageNames.add("com.vmall.client");
        appPackageNames.add("buke.besttone.caipiao.plugin");
        appPackageNames.add("com.lehecai.main");
        appPackageNames.add("com.taobao.wireless.wht.a55");
        appPackageNames.add("com.yijia.lan_nine");
        appPackageNames.add("com.ht.ShakeMovie");
        appPackageNames.add("com.mobilemafia.KingOfMoney");
        appPackageNames.add("com.alipay.android.client.pad");
        appPackageNames.add("com.vodone.cooperation");
        appPackageNames.add("com.baiwei.makefreecalls");
        appPackageNames.add("com.juyouhui.activity");
        appPackageNames.add("com.sankuai.meituan.takeoutnew");
        appPackageNames.add("com.juanpi.ui");
        appPackageNames.add("com.caiyi.worldcupjc");
        appPackageNames.add("com.huipinzhe.hyg");
        appPackageNames.add("com.icson");
        appPackageNames.add("com.yizhebaoyou");
        appPackageNames.add("com.example.huanletao1");
        appPackageNames.add("com.longdai.android");
        appPackageNames.add("com.example.koudaizhe");
        appPackageNames.add("com.example.zhangmiao");
        appPackageNames.add("til.mall.activity");
        appPackageNames.add("com.qwbcg.android");
        appPackageNames.add("com.gamex.ecshop");
        appPackageNames.add("com.pindou.snacks");
        appPackageNames.add("com.tuan800.android");
        appPackageNames.add("org.zywx.wbpalmstar.widgetone.uex11269242");
        appPackageNames.add("com.szl.tao.shuanggou");
        appPackageNames.add("com.yuanpu.aidapei");
        appPackageNames.add("com.KenKfcMccide.pwdlk");
        appPackageNames.add("com.cebbank.bankebb");
        appPackageNames.add("wenhr.Mcdonalds");
        appPackageNames.add("com.douban.movie");
        appPackageNames.add("com.yijia.shaohuobang");
        appPackageNames.add("com.hy.jf58");
        appPackageNames.add("com.chunfen.brand5");
        appPackageNames.add("com.tianci.xueshengzhuan");
        appPackageNames.add("com.ticket.helper");
        appPackageNames.add("com.yiyouyou.activity");
        appPackageNames.add("com.dianping.t");
        appPackageNames.add("com.mango.doubleball");
        appPackageNames.add("com.yek.android.kfc.activitys");
        appPackageNames.add("com.enlife.store");
        appPackageNames.add("com.rytong.bankgdb");
        appPackageNames.add("com.ting.gsfxb");
        appPackageNames.add("com.caiyi.lottery.dcforecast");
        appPackageNames.add("jhss.youguu.finance");
        appPackageNames.add("com.cib.bankcib");
        appPackageNames.add("com.guosen.android");
        appPackageNames.add("com.rp.jzk");
        appPackageNames.add("com.caiyi.lottery.dcanalyze");
        appPackageNames.add("com.gtja.dzh");
        appPackageNames.add("com.enniu.u51");
        appPackageNames.add("com.aolai");
        appPackageNames.add("com.ymatou.shop");
        appPackageNames.add("com.syby8");
        appPackageNames.add("com.caimi");
        appPackageNames.add("com.innovane.win9008");
        appPackageNames.add("com.dd.cc");
        appPackageNames.add("com.yijia.qqshopping");
        appPackageNames.add("com.fanhuan");
        appPackageNames.add("com.yuanpu.womenswear");
        appPackageNames.add("com.husor.beibei");
        appPackageNames.add("com.expai.client.android.yiyouhui");
        appPackageNames.add("com.ccbm");
        appPackageNames.add("com.baozun.customer.main");
        appPackageNames.add("cn.mucang.android.kaka.accountbook");
        appPackageNames.add("com.gome.eshopnew");
        appPackageNames.add("com.qq.buy");
        appPackageNames.add("hezi.yizheby");
        appPackageNames.add("com.blsm.rlnn");
        appPackageNames.add("com.wwhk.meila");
        appPackageNames.add("com.taobao.fleamarket");
        appPackageNames.add("com.wanzhuan.zqr");
        appPackageNames.add("com.lian.lottery");
        appPackageNames.add("cn.buding.coupon");
        appPackageNames.add("com.shop.huangguan.client2337762");
        appPackageNames.add("com.tencent.QQLottery");
        appPackageNames.add("cn.lextel.dg");
        appPackageNames.add("com.yijia.youhui");
        appPackageNames.add("com.sony.store.china");
        appPackageNames.add("com.smzdm.client.android");
        appPackageNames.add("com.iletou.caipiao2");
        appPackageNames.add("com.che315.gb");
        appPackageNames.add("com.gewara");
        appPackageNames.add("com.zhuanqianer.partner");
        appPackageNames.add("com.ecitic.bank.mobile");
        appPackageNames.add("com.tencent.movieticket");
        appPackageNames.add("com.hp.mit.atmobile.kfc");
        appPackageNames.add("com.yijia.nvzhuang");
        appPackageNames.add("com.besttone.restaurant.view");
        appPackageNames.add("com.blsm.snbh");
        appPackageNames.add("com.esun.ui");
        appPackageNames.add("com.tencent.portfolio");
        appPackageNames.add("com.android.app.quanmama");
        appPackageNames.add("com.android.hxzq.hxMoney");
        // This extends a name added earlier with a suffix. It needs its own entry for the same
        // exact-match reason.
        appPackageNames.add("com.hexin.plat.android.gpad");
        appPackageNames.add("com.eshore.efilm");
        appPackageNames.add("com.sankuai.meituan.merchant");
        appPackageNames.add("com.wandafilm.app");
        appPackageNames.add("com.sohu.auto.usedauto");
        appPackageNames.add("com.hp.marykay");
        appPackageNames.add("com.qugouinc.webapp");
        appPackageNames.add("com.ddmap.android.privilege");
        appPackageNames.add("com.lottery.main");
        appPackageNames.add("com.wenhua.bamboo");
        appPackageNames.add("com.repai.taonvzhuang");
        appPackageNames.add("qfpay.wxshop");
        appPackageNames.add("cn.zhui.client795790");
        appPackageNames.add("com.imfclub.stock");
        appPackageNames.add("com.hundsun.stockwinner.htzq");
        appPackageNames.add("com.yijia.anytimebuy");
        appPackageNames.add("org.microemu.android.zszq.HK.Stock");
        appPackageNames.add("com.etao.kaka");
        appPackageNames.add("com.rp.repai");
        appPackageNames.add("com.fmsjs");
        appPackageNames.add("com.pr.zpzk");
        appPackageNames.add("com.taobao.mobile.dipei");
        appPackageNames.add("com.citicbank.cyberpay.ui");
        appPackageNames.add("com.rp.zkzs");
        appPackageNames.add("com.mobiq.feimaor");
        appPackageNames.add("com.jiuban.caipiao");
        appPackageNames.add("com.paic.zhifu.wallet.activity");
        appPackageNames.add("com.kxe.ca.activity");
        appPackageNames.add("com.sdfy.qianghongbao");
        appPackageNames.add("com.wytl.android.cosbuyer");
        appPackageNames.add("com.yuanpu.tehuitiantianyou");
        appPackageNames.add("com.yijia.taoshangcheng");
        // This is the last append. Entries added after this line also go at the end, and the count
        // after one call rises from 299 by one for each new name.
        appPackageNames.add("com.hyx.maizuo.main");
    }
}
