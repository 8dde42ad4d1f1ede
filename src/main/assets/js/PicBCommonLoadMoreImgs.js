(function () {
    if (window.UC_PICB_COMMON_LOADMORE_IMGS_Fn) {
        return;
    }
    var savedScroll = 0;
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
        if (window.UC_PICB_GET_IMG_SOURCE_Fn) {
            window.UC_PICB_GET_IMG_SOURCE_Fn(false, true);
        }
    };
})();
