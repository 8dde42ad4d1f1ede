(function () {
    if (window.UC_PICB_GET_IMG_SOURCE_Fn) {
        return;
    }
    var savedScroll = 0;
    function report(method, args) {
        if (window.UCShellJava) {
            UCShellJava.sdkInvoke(method, JSON.stringify(args), "", "callback");
        }
    }
    function srcOf(img) {
        return img.currentSrc || img.src || img.getAttribute("data-src") || "";
    }
    document.addEventListener("click", function (e) {
        var img = e.target;
        if (!img || img.tagName != "IMG" || !srcOf(img)) {
            return;
        }
        var box = img.getBoundingClientRect(), r = window.devicePixelRatio || 1;
        report("picture.showImage", {src: srcOf(img), left: Math.round(box.left * r), top: Math.round(box.top * r),
            right: Math.round(box.right * r), bottom: Math.round(box.bottom * r)});
    }, true);
    window.UC_PICB_GET_IMG_SOURCE_Fn = function (all, update) {
        var list = [], imgs = document.images;
        for (var i = 0; i < imgs.length; i++) {
            var s = srcOf(imgs[i]);
            if (s && list.indexOf(s) < 0) {
                list.push(s);
            }
        }
        report("picture.imageList", {src: list, update: !!update});
    };
    window.UC_PICB_COMMON_LOADMORE_IMGS_MARKDOWN_WEBINFO_Fn = function () {
        savedScroll = window.pageYOffset;
    };
    window.UC_PICB_COMMON_LOADMORE_IMGS_RESTORE_WEBINFO_Fn = function () {
        window.scrollTo(0, savedScroll);
    };
    window.UC_PICB_COMMON_LOADMORE_IMGS_Fn = function () {
        var imgs = document.images;
        for (var i = 0; i < imgs.length; i++) {
            var lazy = imgs[i].getAttribute("data-src");
            if (lazy && imgs[i].src != lazy) {
                imgs[i].src = lazy;
            }
        }
        window.UC_PICB_GET_IMG_SOURCE_Fn(false, true);
    };
})();
