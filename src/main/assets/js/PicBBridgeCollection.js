(function () {
    if (window.UC_PICB_BRIDGE) {
        return;
    }
    function srcOf(img) {
        return img.currentSrc || img.src || img.getAttribute("data-src") || "";
    }
    window.UC_PICB_BRIDGE = {
        invoke: function (method, args) {
            if (window.UCShellJava) {
                return UCShellJava.sdkInvoke(method, JSON.stringify(args || {}), "", "callback");
            }
            return "";
        },
        srcOf: srcOf,
        showImage: function (img) {
            var box = img.getBoundingClientRect(), r = window.devicePixelRatio || 1;
            return this.invoke("picture.showImage", {src: srcOf(img), left: Math.round(box.left * r), top: Math.round(box.top * r),
                right: Math.round(box.right * r), bottom: Math.round(box.bottom * r)});
        },
        imageList: function (list, update) {
            return this.invoke("picture.imageList", {src: list, update: !!update});
        }
    };
    window.UC_PICB_GET_IMG_SOURCE_Fn = function (all, update) {
        var list = [], imgs = document.images;
        for (var i = 0; i < imgs.length; i++) {
            var s = srcOf(imgs[i]);
            if (s && list.indexOf(s) < 0) {
                list.push(s);
            }
        }
        window.UC_PICB_BRIDGE.imageList(list, update);
    };
})();
