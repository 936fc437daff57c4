package com.calvilor.launcher;

import java.util.ArrayList;

/**
 * Holds fixed package-name lists used to sort apps into default folders. All state is static, and
 * nothing here needs an instance.
 */
public class DefaultFolderPackageSet {
    /**
     * Raw ArrayList: elements come back typed as Object, so readers must cast each one to String.
     * Entries are added in the order listed below, and that order is kept for anyone who iterates.
     * The field is static, so every user of the class shares one list for the life of the process.
     */
    private static ArrayList defaultPackageListB = new ArrayList<>();
    /**
     * Starts empty and is filled by no code in this class. It uses the same raw-type rules as the
     * list above: elements are read as Object and cast to String.
     */
    private static ArrayList appPackageNames = new ArrayList<>();

    /* Fills the list of game package names. */
    private static void initGamePackages() {
        // Each call appends all 304 names below without clearing the list first. A second call
        // leaves 608 entries with every name twice. A contains() check still gives the same
        // answer, but size() and any loop over the list see the copies. Anything that has to run
        // once should be guarded by the caller.
        defaultPackageListB.add("com.boyaa.taxas.duoku");
        defaultPackageListB.add("com.youai.dreamonepiece.platform.DK");
        defaultPackageListB.add("com.mas.wawagame.BDDKjjlordHL");
        defaultPackageListB.add("com.eyugame.ahxy.DK");
        defaultPackageListB.add("com.qqgame.hlddz");
        defaultPackageListB.add("com.i3game.ddzxy");
        defaultPackageListB.add("com.tuyoo.doudizhu.main");
        defaultPackageListB.add("com.starfield.game.android.ly.apex.texaspoker");
        defaultPackageListB.add("com.joygame.easymajiang");
        defaultPackageListB.add("com.kkfun.cocoa.twomahjong.cmge.c80");
        defaultPackageListB.add("com.klf.c80");
        defaultPackageListB.add("com.klf.slotkkf.jy");
        // ArrayList.contains() uses String.equals, which is an exact, case-sensitive, whole-string
        // match. This bare prefix matches only a package named exactly this. Its sub-packages,
        // like the ones further down that start with the same text, need entries of their own.
        // Adding a prefix here does not cover them.
        defaultPackageListB.add("cn.jj");
        defaultPackageListB.add("com.cnvcs.xiangqi");
        defaultPackageListB.add("com.qqgame.happymj");
        defaultPackageListB.add("cn.yiqu.kaisadzpk_first");
        // Android package names are case-sensitive, and so is the lookup. Keep the mixed case
        // exactly as the package declares it, or the entry will never match.
        defaultPackageListB.add("cn.Oleaster.zjs.sm");
        defaultPackageListB.add("com.heihu.cardgame");
        defaultPackageListB.add("com.jiami.mahjong.yilan4");
        defaultPackageListB.add("com.goodgame.diceplay.xzy2015");
        defaultPackageListB.add("com.jiami.mahjong.yilan3");
        defaultPackageListB.add("com.cxx.fqzsnd");
        defaultPackageListB.add("com.boyaa.lordland.sina");
        defaultPackageListB.add("com.cleanbomb730.wa01");
        defaultPackageListB.add("com.cxx.slwhnd");
        defaultPackageListB.add("scd.game.five_mufasa");
        defaultPackageListB.add("com.qqgame.mic");
        defaultPackageListB.add("com.poxiao.hkddz.standalone");
        defaultPackageListB.add("com.mas.wawagame.qmjjlordMMS");
        defaultPackageListB.add("com.reawake.game.llpoker.woewf");
        defaultPackageListB.add("com.mas.wawagame.lord320");
        defaultPackageListB.add("com.ourgame.mahjong.danji");
        defaultPackageListB.add("com.klf.slot604602");
        defaultPackageListB.add("org.cocos2dx.fsddzn");
        defaultPackageListB.add("com.pokercity.ddz");
        defaultPackageListB.add("com.boyaa.engineddz.main");
        defaultPackageListB.add("com.ewrfdg.erg.bghfgud.bjhghgfhi.hgfhkh");
        defaultPackageListB.add("cn.yiqu.kaisadzpk_00001");
        defaultPackageListB.add("com.delxianskuais.enjoyits");
        defaultPackageListB.add("com.qwsgj.fruit");
        defaultPackageListB.add("com.zengame.zrttddz.p365you");
        defaultPackageListB.add("com.hegame.fruit");
        defaultPackageListB.add("tencent.qqgame.lord");
        defaultPackageListB.add("com.bngame.hj.dezhoupuke");
        defaultPackageListB.add("com.mykj.game.ddz");
        defaultPackageListB.add("com.wuxianweilai.chess.aeroplane");
        defaultPackageListB.add("com.bf.sgs.hdexp.duoku");
        defaultPackageListB.add("com.ysbbgghikkjfgjgip.vcbfxgf.fljgfjas.hgame");
        defaultPackageListB.add("com.coolplay.dxddz.cmge");
        defaultPackageListB.add("com.mas.wawagame.jjlordLW");
        defaultPackageListB.add("com.cnvcs.junqi");
        defaultPackageListB.add("com.mas.wawagame.Kuwajjlord");
        defaultPackageListB.add("com.leftover.CoinDozer");
        defaultPackageListB.add("com.poketec.texas");
        defaultPackageListB.add("com.tencent.modoomarble");
        defaultPackageListB.add("com.leqdfhfgh.gsfdduhghg.fghdbvdf.apk");
        defaultPackageListB.add("com.yiyih.gfhyisi.daghfghfhngfh.fghgfg.hghsi.fe");
        defaultPackageListB.add("excel.sanguo");
        defaultPackageListB.add("com.kldyj.dz.waq");
        defaultPackageListB.add("com.gangswz.LandCard");
        defaultPackageListB.add("mobi.popsoft.landlords");
        defaultPackageListB.add("com.ipamela.tuhaogain");
        defaultPackageListB.add("com.poxiao.hlddz.standalone");
        defaultPackageListB.add("com.poptap.game.Chess");
        defaultPackageListB.add("androidder.chess2");
        // Matched exactly, like every entry. The shorter name from earlier in the list does not
        // match this one, and this one does not match it.
        defaultPackageListB.add("cn.jj.lordhl");
        defaultPackageListB.add("com.g.slmahjong.china");
        defaultPackageListB.add("com.tencent.qqgame.qqTexaswvga");
        defaultPackageListB.add("com.mas.wawagame.jjlordfuhao");
        defaultPackageListB.add("com.tencent.qqgame.xq");
        defaultPackageListB.add("com.dshine.mtFightLandbaidu");
        defaultPackageListB.add("com.GameDo.ShotGantry_BaiWan");
        defaultPackageListB.add("com.shaaxifengyun.lty2.holdem");
        defaultPackageListB.add("com.reyoung.puke");
        defaultPackageListB.add("com.boyaa.scmj");
        // This entry and the two longer names that start with it (the yilan3 and yilan4 entries
        // above) are separate keys. Removing one of them does not affect matching of the others.
        defaultPackageListB.add("com.jiami.mahjong");
        defaultPackageListB.add("com.jiatang.ztt.baidu");
        defaultPackageListB.add("com.cnvcs.gomoku");
        defaultPackageListB.add("com.doujiao.huafeipoker.activity");
        defaultPackageListB.add("com.czy.majiang");
        defaultPackageListB.add("com.joygames.chinamj");
        defaultPackageListB.add("com.rhino.itruthdare");
        defaultPackageListB.add("com.gangswz.bullfight.winner");
        defaultPackageListB.add("com.picktech.game.mjworld.main");
        // This name is a strict prefix of the longer entry near the top of the list that ends in
        // .c80. Both are listed because matching is by whole name, not by prefix.
        defaultPackageListB.add("com.kkfun.cocoa.twomahjong.cmge");
        defaultPackageListB.add("com.moon.shidianban");
        defaultPackageListB.add("com.og.ddz");
        defaultPackageListB.add("com.linkdeskstudio.popcat");
        defaultPackageListB.add("com.daqu.game.blackjack.blackjacks");
        defaultPackageListB.add("game.androng.andmj");
        defaultPackageListB.add("com.cards.app.sj");
        defaultPackageListB.add("com.coolplay.minddz.cmge");
        defaultPackageListB.add("com.mbapp.chess");
        defaultPackageListB.add("com.jpcxc.xqwdroid");
        defaultPackageListB.add("air.com.sooxin.mahjong");
        defaultPackageListB.add("com.kk.pdk.dxy");
        defaultPackageListB.add("com.yiyi.yisi.danhhg.jhgfdgsihtgjhgjfe");
        defaultPackageListB.add("com.xianss.gqida.shijklipo.jisuh.ugyhu");
        defaultPackageListB.add("cn.jj.mahjong");
        defaultPackageListB.add("com.zengame.ttbpdk.p365you");
        defaultPackageListB.add("com.tengchong.juhuiwan");
        defaultPackageListB.add("com.happyseven.huopinglord");
        defaultPackageListB.add("com.i428.findthespy2");
        defaultPackageListB.add("com.sxiaoao.game.ddz2");
        defaultPackageListB.add("com.boyaa.sina");
        defaultPackageListB.add("com.boyaa.doubleddz_cn");
        defaultPackageListB.add("com.toprays.mahjong3");
        defaultPackageListB.add("com.lemon.play.supertractor");
        defaultPackageListB.add("com.bobgame.texasholdem");
        defaultPackageListB.add("com.shuyou.ddz");
        defaultPackageListB.add("com.gker.five");
        defaultPackageListB.add("com.javgame.tlj");
        defaultPackageListB.add("com.joygames.scmj");
        defaultPackageListB.add("com.rainbow.GirlDiz");
        defaultPackageListB.add("com.softstar.Richman360");
        defaultPackageListB.add("com.boyaa.lordland.fb");
        defaultPackageListB.add("com.doudizhu.mainhuanle");
        defaultPackageListB.add("com.tencent.qqgame.hallinstaller.xq");
        defaultPackageListB.add("com.cn.android.gavin.mahjong");
        defaultPackageListB.add("com.caolvchong3.mtFightLand");
        defaultPackageListB.add("com.starfield.game.android.dayingjia.dj");
        defaultPackageListB.add("excel.yxs");
        defaultPackageListB.add("com.idazui.tdk");
        defaultPackageListB.add("com.pengpeng.playdoudizhu");
        defaultPackageListB.add("com.duole.game.client.mah.cmmm");
        defaultPackageListB.add("com.g.slmahjong.zzmj");
        defaultPackageListB.add("com.koogame.RichGL");
        defaultPackageListB.add("com.danjidou.dizhu.sdhuj.idhgffghu");
        defaultPackageListB.add("com.zengame.tcddz.p365you");
        defaultPackageListB.add("com.guandan");
        defaultPackageListB.add("cn.jj.poker");
        defaultPackageListB.add("com.tongqu.client.lord");
        defaultPackageListB.add("com.mango.sanguo15.plsz");
        defaultPackageListB.add("com.hexietech.gofree");
        defaultPackageListB.add("com.doujiao.zhubopoker.activity");
        defaultPackageListB.add("com.ourgame.mahjong");
        defaultPackageListB.add("com.toprays.mahjong.dy98");
        defaultPackageListB.add("com.gamecircus.PrizeClaw");
        defaultPackageListB.add("hh.gobang");
        defaultPackageListB.add("com.lemon.play.pokerup");
        defaultPackageListB.add("com.zhaowei15.mtFightLand");
        defaultPackageListB.add("com.hiigame.ermj.android");
        defaultPackageListB.add("com.izhangxin.texas.android.ggame");
        defaultPackageListB.add("com.snowben.landcalg");
        defaultPackageListB.add("com.YOZHStudio.PerudoDemo");
        defaultPackageListB.add("com.errenmajiang");
        defaultPackageListB.add("com.zengame.ttwddz.p365you");
        defaultPackageListB.add("cn.com.fashionlake.runbeard");
        defaultPackageListB.add("com.magmamobile.game.SpiderSolitaire");
        defaultPackageListB.add("lin.project");
        defaultPackageListB.add("com.sm");
        defaultPackageListB.add("com.emadoz.chess");
        defaultPackageListB.add("com.kyju.ddz");
        defaultPackageListB.add("com.zengame.dnwddz.p365you");
        defaultPackageListB.add("kiss.too.vivid.mt.siguojunqi");
        defaultPackageListB.add("com.hentica.game.gandengyan");
        defaultPackageListB.add("com.gwsoft");
        defaultPackageListB.add("com.duole.dddzzzaa111");
        defaultPackageListB.add("com.mmpay.happylordmatch");
        defaultPackageListB.add("com.javgame.gd");
        defaultPackageListB.add("com.gamehome.djhappylord");
        defaultPackageListB.add("com.boyaa.chinesechess.platform91");
        defaultPackageListB.add("com.tencent.xjcard");
        defaultPackageListB.add("com.lemon.freecall.king");
        defaultPackageListB.add("com.igs.mjstar31");
        defaultPackageListB.add("com.meinvmajiang.mianfeidanji");
        defaultPackageListB.add("com.pokercity.mj");
        defaultPackageListB.add("com.og.baiduintelddz");
        defaultPackageListB.add("com.pdragon.weshare");
        defaultPackageListB.add("com.zzk.androidgouji");
        defaultPackageListB.add("com.seven.xiyousha.hezhi");
        defaultPackageListB.add("com.tencent.qqgame.qqfive");
        defaultPackageListB.add("cn.jj.mahjongtp");
        defaultPackageListB.add("com.zengame.ttddzrb.p365you");
        defaultPackageListB.add("com.ucweb.h5gameclient");
        defaultPackageListB.add("com.dashiyaoxia.xiangqidashi");
        defaultPackageListB.add("com.xdwh.ebook358a26163d7a888961ebd08eb3d31e52");
        defaultPackageListB.add("com.toprays.nymahjong");
        defaultPackageListB.add("cn.jj.hall");
        defaultPackageListB.add("com.zengame.zjsk.p365you");
        defaultPackageListB.add("com.azmjgame.majiangg");
        defaultPackageListB.add("com.sohomob.android.chinese_checkers");
        defaultPackageListB.add("com.javgame.njmj");
        defaultPackageListB.add("cn.sdqp.game.baohuang");
        defaultPackageListB.add("org.void1898.www.zhaosemang");
        defaultPackageListB.add("com.monster.game121");
        defaultPackageListB.add("com.example.lzdjddz");
        defaultPackageListB.add("com.jday.pdk");
        defaultPackageListB.add("org.naizi.wchess");
        defaultPackageListB.add("com.superslot.laucher");
        defaultPackageListB.add("com.h4ddbtfd.danhsife");
        defaultPackageListB.add("com.dataiqiugame.mianfeidanjii");
        defaultPackageListB.add("com.tencent.qqgame.hallinstaller.xzmj");
        defaultPackageListB.add("com.aiyouxi.zgxqdz");
        defaultPackageListB.add("com.javgame.xlch");
        defaultPackageListB.add("com.seven.watermargin");
        defaultPackageListB.add("com.dz.jys");
        defaultPackageListB.add("com.tencent.qqgame.qqmjwvga");
        defaultPackageListB.add("com.itxinke.hjddz");
        defaultPackageListB.add("de.brettspielwelt.kingdombuilder");
        defaultPackageListB.add("com.skymobi.opensky.androidho");
        defaultPackageListB.add("cn.limsam.pdk");
        defaultPackageListB.add("com.runbeard.activity");
        defaultPackageListB.add("com.k7k7.BaoHuang");
        defaultPackageListB.add("com.dshine.mtFightLand.zhh");
        defaultPackageListB.add("com.sunflower.game.gangnam");
        defaultPackageListB.add("com.cdjm.app.mahjong.core");
        defaultPackageListB.add("com.tencent.qqgame.up");
        defaultPackageListB.add("engtst.mgm.mjgy");
        defaultPackageListB.add("com.hr545we.kaixdaousde");
        defaultPackageListB.add("lemonTec.games.android.MyGoldShark");
        defaultPackageListB.add("com.shuangkouHD");
        defaultPackageListB.add("com.oraro.thenextone");
        defaultPackageListB.add("danxiangjiqi.ciangshuji.shuji");
        defaultPackageListB.add("com.gale.sanguokill.hdes");
        defaultPackageListB.add("com.yang.ddz");
        defaultPackageListB.add("com.book.app");
        defaultPackageListB.add("com.softstar.RichmanDuoku");
        defaultPackageListB.add("com.mykj.game.xq");
        defaultPackageListB.add("com.kk.landlord.dxy");
        defaultPackageListB.add("com.zoxun.bdkawx");
        defaultPackageListB.add("com.sunwater.majiang2");
        defaultPackageListB.add("air.com.elextech.happyfarm");
        defaultPackageListB.add("org.sparrowKWXFor2dx.android");
        defaultPackageListB.add("com.mengtech.zrgdy");
        defaultPackageListB.add("com.lemon.play.cavern");
        defaultPackageListB.add("com.mas.wawagame.lord");
        defaultPackageListB.add("com.rainbow.FMaj");
        defaultPackageListB.add("com.tencent.qqgame.hallinstaller.five");
        defaultPackageListB.add("cn.chaojiplayers.sbkbntmed");
        defaultPackageListB.add("com.bf.win");
        defaultPackageListB.add("com.coolplay.ddz.cmge");
        defaultPackageListB.add("com.boyaa.gbmj");
        defaultPackageListB.add("biz.nlnqnsn.snloknlnqnk");
        defaultPackageListB.add("com.kukool.game.ddz");
        defaultPackageListB.add("com.zengame.bhdld.p365you");
        defaultPackageListB.add("com.lord4m.main");
        defaultPackageListB.add("com.rainbow.CNXQ");
        defaultPackageListB.add("com.tgwoo.siguo");
        defaultPackageListB.add("com.gamespring.casino.baccaratman_cn");
        defaultPackageListB.add("com.longquan.activity");
        defaultPackageListB.add("com.xze.ccmj");
        defaultPackageListB.add("com.mykj.game.gbmj");
        defaultPackageListB.add("com.TongBanStudio.MJZB");
        defaultPackageListB.add("com.playboy.casino");
        defaultPackageListB.add("com.zengame.tcdzpk.p365you");
        defaultPackageListB.add("com.bigpinwheel.game.armychess");
        defaultPackageListB.add("com.tubutu.mds");
        defaultPackageListB.add("com.zoxun.bdlaizddz");
        defaultPackageListB.add("com.MyGame.Midlet");
        defaultPackageListB.add("com.linglong.gzmj");
        defaultPackageListB.add("com.aaagame.nwdr.android.ouWan");
        defaultPackageListB.add("doudizhu.goodteam.play");
        defaultPackageListB.add("com.duoku.gamehall");
        defaultPackageListB.add("com.bigpinwheel.game.majiang");
        defaultPackageListB.add("com.wxyou.jsys");
        defaultPackageListB.add("com.zen.thpdk.p365you");
        defaultPackageListB.add("dkgm.shuangkou");
        defaultPackageListB.add("com.zoxun.kawxxg");
        defaultPackageListB.add("gtdh.vbmnguir.iouteejf.bghuiop");
        defaultPackageListB.add("com.wimolife.HopChess");
        defaultPackageListB.add("com.hiigame.ddz.android");
        defaultPackageListB.add("com.ages.star31cn");
        defaultPackageListB.add("cn.gogo.fxq");
        defaultPackageListB.add("com.example.CMMMdoudizhu");
        defaultPackageListB.add("com.longquan.animal");
        defaultPackageListB.add("game.com.zjdsdh");
        defaultPackageListB.add("com.juezhanguaishou2006mu.juezhanguaishou2006mucpc");
        defaultPackageListB.add("com.zhaowei1.mtFightLand");
        defaultPackageListB.add("com.moling.outlaw");
        defaultPackageListB.add("com.duole.chinachess");
        // The same base name also appears earlier with an _cn suffix. Both entries are needed
        // because a name with an added suffix is a different string.
        defaultPackageListB.add("com.boyaa.doubleddz");
        defaultPackageListB.add("com.bf.ERShuangKou");
        defaultPackageListB.add("com.yaku.shaizi");
        defaultPackageListB.add("com.orangegame.dice");
        defaultPackageListB.add("com.qipa.qpddz");
        defaultPackageListB.add("com.snowfish.pplandlords");
        defaultPackageListB.add("com.zhaowei3.mtFightLand");
        defaultPackageListB.add("kingdian.netgame.dalian4tai.activity");
        defaultPackageListB.add("com.qq.ddz");
        defaultPackageListB.add("com.huanlemama.sichuan");
        defaultPackageListB.add("com.icloud.game.gdyan");
        defaultPackageListB.add("com.tongqu.client.mahjong");
        defaultPackageListB.add("com.cat.rfbik");
        defaultPackageListB.add("com.voicegame");
        defaultPackageListB.add("com.edm.view");
        defaultPackageListB.add("com.droid.game.dice");
        defaultPackageListB.add("com.zengame.yhfdzpk.p365you");
        defaultPackageListB.add("com.cobodo.mahjong");
        defaultPackageListB.add("com.cc.kg");
        defaultPackageListB.add("com.phoneu.yqdmj");
        defaultPackageListB.add("com.sysoft.xzdd");
        defaultPackageListB.add("com.zen.hnpdk.p365you");
        defaultPackageListB.add("com.zengame.ttasj.p365you");
        defaultPackageListB.add("com.ds.junqiihgd");
        // Differs from the similar entry above in both case and suffix. Both must stay if both
        // packages are to be matched.
        defaultPackageListB.add("cn.jj.Lordx86");
        defaultPackageListB.add("com.mas.wawagame.jwjjlord");
        defaultPackageListB.add("com.darenhujigy.paofoopengkuang");
        defaultPackageListB.add("cn.limsam.csmj");
        defaultPackageListB.add("com.dashiyaoxia.xiangqijukidashi");
        defaultPackageListB.add("game.com.zjdpdk");
        defaultPackageListB.add("com.taishi.jsys");
        defaultPackageListB.add("com.zengame.ttgj.p365you");
        // Last entry. New names may go anywhere in the method, since lookups do not depend on
        // position. Code that iterates in order will see an entry added here last.
        defaultPackageListB.add("com.xhc.jy");
    }
}
