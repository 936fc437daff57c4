package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds package-name lists as static state, so every caller in the process shares the same lists.
 * Each list is created empty when the class loads and stays empty until something adds to it.
 */
public class DefaultFolderPackageSet {

    /**
     * This and the lists below are raw ArrayLists, so the compiler accepts any object in them.
     * Readers must cast elements to String themselves, and a non-String entry fails only at that
     * cast.
     */
    private static ArrayList contentAppPackages = new ArrayList();

    private static ArrayList appPackageNames = new ArrayList();

    private static ArrayList thirdFolderPackages = new ArrayList();

    private static ArrayList fourthFolderPackages = new ArrayList();

    private static ArrayList fifthFolderPackages = new ArrayList();

    private static ArrayList sixthFolderPackages = new ArrayList();

    private static ArrayList seventhFolderPackages = new ArrayList();

    private static ArrayList eighthFolderPackages = new ArrayList();

    private static ArrayList ninthFolderPackages = new ArrayList();

    // Package names of chat, social and calling apps
    private static ArrayList chatAppPackages = new ArrayList();

    private static ArrayList eleventhFolderPackages = new ArrayList();

    private static ArrayList twelfthFolderPackages = new ArrayList();

    /**
     * Appends 295 fixed package names in source order, with no guard against a second call.
     * Running it again appends the whole set once more, giving 590 entries, because ArrayList.add
     * never rejects duplicates. After that, contains still gives the same answers, but size and
     * index positions change. ArrayList is not synchronized, so this must not run while another
     * thread reads the same list.
     */
    private static void loadChatAppPackages(){
        // Lookups through contains or indexOf compare with String.equals, which is exact and
        // case-sensitive. So "com.yx" matches only that exact package, not "com.yx.app" or any
        // other name that starts with it. Entries must be full package names exactly as installed.
        // A miss costs one comparison per entry, which is 295 once this method has run once.
        chatAppPackages.add("com.yx");
        chatAppPackages.add("com.baidu.tieba");
        chatAppPackages.add("com.immomo.momo");
        chatAppPackages.add("com.quanleimu.activity");
        chatAppPackages.add("cn.relian99");
        chatAppPackages.add("com.renren.mini.android");
        chatAppPackages.add("com.duowan.mobile");
        chatAppPackages.add("com.changba");
        chatAppPackages.add("com.blackbean.cnmeach");
        chatAppPackages.add("com.fourcall");
        chatAppPackages.add("com.ailiaoicall");
        chatAppPackages.add("com.imdali");
        chatAppPackages.add("com.kbcall");
        chatAppPackages.add("com.tencent.qqlite");
        chatAppPackages.add("com.ciapc.tzd");
        chatAppPackages.add("com.yy.yymeet");
        chatAppPackages.add("com.bobof");
        chatAppPackages.add("com.tencent.WBlog");
        chatAppPackages.add("com.izhenxin");
        chatAppPackages.add("com.sztone");
        chatAppPackages.add("im.yixin");
        chatAppPackages.add("com.huawei.pisa.activity");
        chatAppPackages.add("os.xiehou360.im.mei");
        chatAppPackages.add("com.weihua.superphone");
        chatAppPackages.add("com.alibaba.mobileim");
        chatAppPackages.add("com.xiaoenai.app");
        chatAppPackages.add("com.snda.tt");
        chatAppPackages.add("com.jsmoney");
        chatAppPackages.add("com.sg.sledog");
        chatAppPackages.add("com.uuwldh");
        chatAppPackages.add("com.ancun.yulu");
        chatAppPackages.add("com.facebook.katana");
        chatAppPackages.add("com.snda.youni");
        chatAppPackages.add("com.showself.ui");
        chatAppPackages.add("com.aiba.app");
        chatAppPackages.add("com.wyt.call");
        chatAppPackages.add("com.qwt.sqdh.hc");
        chatAppPackages.add("com.huizheng.tcrl");
        chatAppPackages.add("com.mylove");
        chatAppPackages.add("com.sina.show");
        chatAppPackages.add("com.uhuatong.packet");
        chatAppPackages.add("jp.naver.line.android");
        chatAppPackages.add("com.cootek.smartdialer");
        chatAppPackages.add("com.scdua.laj");
        chatAppPackages.add("com.julytea.gossip");
        chatAppPackages.add("com.fan.newtimer03");
        chatAppPackages.add("com.memezhibo.android");
        chatAppPackages.add("com.tencent.mobileqqi");
        chatAppPackages.add("com.lingtuan.nextapp");
        chatAppPackages.add("all.parttimeguidesystem");
        chatAppPackages.add("com.feedov.baidutong");
        chatAppPackages.add("com.eliao.dh");
        chatAppPackages.add("com.alicall.androidzb");
        chatAppPackages.add("com.tencent.qqphonebook");
        chatAppPackages.add("com.hcsql.shengqiandianhua");
        chatAppPackages.add("com.whatsapp");
        chatAppPackages.add("com.zoneol.lovebirds");
        chatAppPackages.add("com.kaixin001.activity");
        chatAppPackages.add("com.besttone.hall");
        chatAppPackages.add("com.jiaoyou.yasq");
        chatAppPackages.add("com.csqian");
        chatAppPackages.add("com.blovestorm");
        chatAppPackages.add("com.xiaomi.channel");
        chatAppPackages.add("com.weiju");
        chatAppPackages.add("com.renren.mimi.android");
        chatAppPackages.add("com.chinatelecom.pim");
        chatAppPackages.add("com.yunlian.wewe");
        chatAppPackages.add("com.budejie.www");
        chatAppPackages.add("me.papa");
        chatAppPackages.add("cn.com.tx.aus");
        chatAppPackages.add("com.alibaba.android.babylon");
        chatAppPackages.add("com.mcall");
        chatAppPackages.add("com.bilin.huijiao.activity");
        chatAppPackages.add("com.wangzhi.MaMaHelp");
        chatAppPackages.add("com.rdno.sqnet");
        chatAppPackages.add("com.syezon.lvban");
        chatAppPackages.add("com.sqt001.ipcall");
        chatAppPackages.add("com.android.tataufobadipromotion");
        chatAppPackages.add("com.netease.huatian");
        chatAppPackages.add("com.wifipower811.w1");
        chatAppPackages.add("com.v1.video");
        chatAppPackages.add("com.italk24");
        chatAppPackages.add("cn.com.tc.aus");
        chatAppPackages.add("com.oppo.community");
        chatAppPackages.add("com.chongai.baidu");
        chatAppPackages.add("com.starshow");
        chatAppPackages.add("com.blsm.mm");
        chatAppPackages.add("com.zds.rss.wangyimeirong");
        chatAppPackages.add("cn.longmaster.pengpeng");
        chatAppPackages.add("com.dft.hb.app");
        chatAppPackages.add("com.babytree.apps.lama");
        chatAppPackages.add("cn.shuangshuangfei");
        chatAppPackages.add("com.chumenworld.vrtime");
        chatAppPackages.add("com.lectek.android.ecp");
        chatAppPackages.add("com.ishehui.tiger");
        chatAppPackages.add("com.cpwqwtc.ssqlottery");
        chatAppPackages.add("com.jiaoyou.jmyy");
        chatAppPackages.add("com.daywin.ttqjh");
        chatAppPackages.add("com.shorigo.live");
        chatAppPackages.add("com.sy.app");
        chatAppPackages.add("com.gao7.android.weixin");
        chatAppPackages.add("com.vanchu.apps.guimiquan");
        chatAppPackages.add("com.zhc.newAndroidzb");
        chatAppPackages.add("net.iaround");
        chatAppPackages.add("cn.xianglianai");
        chatAppPackages.add("com.shuobarwebrtc");
        chatAppPackages.add("de.wuya");
        chatAppPackages.add("com.kakao.talk");
        chatAppPackages.add("com.youyuan.yyhl");
        chatAppPackages.add("com.twitter.android");
        chatAppPackages.add("com.yy.yychat");
        chatAppPackages.add("com.tencent.pengyou");
        chatAppPackages.add("com.ggtalk.gyou");
        chatAppPackages.add("com.melot.meshow");
        chatAppPackages.add("com.skype.rover");
        chatAppPackages.add("com.zhubajie.client");
        chatAppPackages.add("com.uume.tea42");
        chatAppPackages.add("com.gaoqing.android");
        chatAppPackages.add("cn.com.chinatelecom.account");
        chatAppPackages.add("ws.coverme.im");
        chatAppPackages.add("com.feedov.quliao");
        chatAppPackages.add("com.zqgame.mbm");
        chatAppPackages.add("com.mijie.homi");
        chatAppPackages.add("com.wumii.android.mimi");
        chatAppPackages.add("com.mobileann.mafamily");
        chatAppPackages.add("com.bianfeng.swear");
        chatAppPackages.add("com.facebook.orca");
        chatAppPackages.add("com.yuanfenhunlian.main");
        chatAppPackages.add("com.herpar.androidcampus");
        chatAppPackages.add("com.aicheng2199");
        chatAppPackages.add("com.holiestar.flashoncall");
        chatAppPackages.add("com.joyodream.jiji");
        chatAppPackages.add("com.youyuan.mmsp");
        chatAppPackages.add("com.eluanshi.renrencupid");
        chatAppPackages.add("com.hjt.im");
        chatAppPackages.add("com.tsqcall");
        chatAppPackages.add("com.anycall");
        chatAppPackages.add("com.qzone.bao");
        chatAppPackages.add("com.ydh.weile");
        chatAppPackages.add("com.huizheng.tla");
        chatAppPackages.add("com.hongdou.activity");
        chatAppPackages.add("com.lenovo.videotalk.phone");
        chatAppPackages.add("com.jb.gosms");
        chatAppPackages.add("com.rednovo.weibo");
        chatAppPackages.add("com.jiayuan");
        chatAppPackages.add("com.duowan.privacycircle");
        chatAppPackages.add("com.blackbean.duimianjiaoyou");
        chatAppPackages.add("com.yuedong.browser");
        chatAppPackages.add("com.zstyios.yaoying");
        chatAppPackages.add("com.i366.com");
        chatAppPackages.add("com.jzt.bakapp");
        chatAppPackages.add("com.ismaker.android.simsimi");
        chatAppPackages.add("com.redwomannet.main");
        chatAppPackages.add("com.ywqc.show");
        chatAppPackages.add("com.wusee.android");
        chatAppPackages.add("com.fox.exercise");
        chatAppPackages.add("com.welove520.welove");
        chatAppPackages.add("com.soft.blued");
        chatAppPackages.add("com.feizan.android.snowball");
        chatAppPackages.add("com.sangcall");
        chatAppPackages.add("com.xunzhong.contacts");
        chatAppPackages.add("com.kugou.fanxing");
        chatAppPackages.add("com.tian.cellvoicechanger");
        chatAppPackages.add("cn.birdtalk");
        chatAppPackages.add("com.feedov.meiliao");
        chatAppPackages.add("net.ot24.et.sqt");
        chatAppPackages.add("co.qiaoqiao.app");
        chatAppPackages.add("com.uu");
        chatAppPackages.add("com.gamex.backup.think");
        chatAppPackages.add("com.ovie.thesocialmovie");
        chatAppPackages.add("com.youyuan.yhb");
        chatAppPackages.add("com.renew.qukan20");
        chatAppPackages.add("com.scienvo.activity");
        chatAppPackages.add("com.chatgame.chatActivty");
        chatAppPackages.add("com.morega.ldsg");
        chatAppPackages.add("com.fengmi.network");
        chatAppPackages.add("com.keepc");
        chatAppPackages.add("com.kbvoice");
        chatAppPackages.add("com.weibocall.packet");
        chatAppPackages.add("com.chhuifu.sms");
        chatAppPackages.add("cn.fjjy");
        chatAppPackages.add("com.baihe");
        chatAppPackages.add("com.yotian.love");
        chatAppPackages.add("cn.yszr.meetoftuhao");
        chatAppPackages.add("yy.qvod.meinv.zhibo.jiaoyou");
        chatAppPackages.add("com.call.app");
        chatAppPackages.add("com.mxhapp");
        chatAppPackages.add("com.targtime.mtll");
        chatAppPackages.add("com.tshang.peipei");
        chatAppPackages.add("com.tencent.loverzone");
        chatAppPackages.add("com1118.wifibreak.wifipassword");
        chatAppPackages.add("com.nd.desktopcontacts");
        chatAppPackages.add("com.skycall.oem");
        chatAppPackages.add("com.mesjoy.mldz");
        chatAppPackages.add("com.dianxinos.dxbb");
        chatAppPackages.add("com.tencent.pb");
        chatAppPackages.add("com.passfeed.activity");
        chatAppPackages.add("com.youyuan.market1");
        chatAppPackages.add("com.live.clm");
        chatAppPackages.add("com.show.android.beauty");
        chatAppPackages.add("com.aini25.netchat");
        chatAppPackages.add("com.xingqu.weimi");
        chatAppPackages.add("com.zuobao.xiaobao");
        chatAppPackages.add("com.chongai.co.baiwanyuehui");
        chatAppPackages.add("com.skymobi.moposns");
        chatAppPackages.add("cuuca.sendfiles.Activity");
        chatAppPackages.add("com.hongda.ccd");
        chatAppPackages.add("com.dbw.travel.ui");
        chatAppPackages.add("com.mop.activity");
        chatAppPackages.add("com.calvinmobile");
        chatAppPackages.add("com.hww.locationshow");
        chatAppPackages.add("com.qzanb.appchina4");
        chatAppPackages.add("com.gexing.ui");
        chatAppPackages.add("com.hantai.voyager");
        chatAppPackages.add("com.weibo.messenger");
        chatAppPackages.add("com.lt.lighting");
        chatAppPackages.add("com.da.theirincome");
        chatAppPackages.add("com.feedov.lehu");
        chatAppPackages.add("secret.app");
        chatAppPackages.add("com.hoodinn.venus");
        chatAppPackages.add("com.sgiggle.production");
        chatAppPackages.add("com.ciapc.gd");
        chatAppPackages.add("com.kakao.story");
        chatAppPackages.add("com.zhenai.android"); 
        chatAppPackages.add("com.yjtc.everhomes");
        chatAppPackages.add("com.feinno.felio");
        chatAppPackages.add("cn.ufuns.msmf");
        chatAppPackages.add("com.jodotech.wxface");
        chatAppPackages.add("com.ishow.ui");
        chatAppPackages.add("com.ucaller");
        chatAppPackages.add("com.iflytek.speechcloud");
        chatAppPackages.add("com.jiepang.android");
        chatAppPackages.add("com.ikuaiyue");
        chatAppPackages.add("com.wole56.ishow");
        chatAppPackages.add("com.zzcm.yyassistant.client.home");
        chatAppPackages.add("rexsee.noza");
        chatAppPackages.add("com.sina.show.ktv");
        chatAppPackages.add("com.netease.mail");
        chatAppPackages.add("com.loveweixin");
        chatAppPackages.add("com.appbyme.app41788"); 
        chatAppPackages.add("com.good.taste"); 
        chatAppPackages.add("com.ciwong.tp.mobile");
        chatAppPackages.add("cn.ulinked.activity");
        chatAppPackages.add("hk.cloudtech.cloudcall");
        chatAppPackages.add("com.hoolai.moca"); 
        chatAppPackages.add("com.qqhucai");
        chatAppPackages.add("pheido.getLocation");
        chatAppPackages.add("com.douban.group");
        chatAppPackages.add("com.hy.minifetion");
        chatAppPackages.add("com.mm.wxdh");
        chatAppPackages.add("cn.mama.women.activity"); 
        chatAppPackages.add("com.talkingflower");
        chatAppPackages.add("com.sqw_ext.app");
        chatAppPackages.add("com.qianshoulian.app");
        chatAppPackages.add("com.meitu.meipai");
        chatAppPackages.add("net.tongchengyuan");
        chatAppPackages.add("com.xtension.WechatLock"); 
        chatAppPackages.add("com.yuanlai");
        chatAppPackages.add("com.weme.im");
        chatAppPackages.add("com.huaban.android");
        chatAppPackages.add("com.htc.cn.voice");
        chatAppPackages.add("com.mmcall");
        chatAppPackages.add("com.beastudio.mdpk");
        chatAppPackages.add("com.empersonal.mobile");
        chatAppPackages.add("com.leho.manicure");
        // The mixed case is significant under exact matching. "com.Tiange.ChatRoom" would not
        // match the same name written in lowercase.
        chatAppPackages.add("com.Tiange.ChatRoom");
        chatAppPackages.add("com.taou.avatar");
        chatAppPackages.add("com.android.gifsep");
        chatAppPackages.add("cn.duokai.qqqqq");
        chatAppPackages.add("com.nineteenlou.nineteenlou");
        chatAppPackages.add("com.ifreetalk.ftalk");
        chatAppPackages.add("me.shumei.oks");
        chatAppPackages.add("com.sina.blogs");
        chatAppPackages.add("com.nd.sms");
        chatAppPackages.add("com.yulong.android.coolyou");
        chatAppPackages.add("com.weirdvoice");
        chatAppPackages.add("com.hoodinn.strong");
        chatAppPackages.add("com.gh.wifi.share11");
        chatAppPackages.add("cn.gaialine.talkage");
        chatAppPackages.add("com.androminigsm.fsci");
        chatAppPackages.add("com.wroclawstudio.screencaller");
        chatAppPackages.add("com.clou.sns.android.anywhered");
        chatAppPackages.add("com.vvm");
        chatAppPackages.add("com.leduo.meibo");
        chatAppPackages.add("com.huosu");
        chatAppPackages.add("com.rrtong");
        chatAppPackages.add("hk.ttu.mbcall");
        chatAppPackages.add("com.feiin");
        // This is a separate entry from "com.yuanlai" above. Under exact matching, neither name
        // covers the other, so removing one leaves the other package still listed.
        chatAppPackages.add("com.yuanlai.ext");
        chatAppPackages.add("com.maidrobot.activity");
        chatAppPackages.add("com.agesets.im");
        chatAppPackages.add("com.appbyme.app31664");
        chatAppPackages.add("dialer.impact");
        chatAppPackages.add("com.huawei.fans");
        // This is the last add. Any entry appended below it lands after the existing ones, because
        // ArrayList keeps insertion order. Callers that walk the list by index see new entries
        // last.
        chatAppPackages.add("info.lvcoffee.pppoew");
    }

}
