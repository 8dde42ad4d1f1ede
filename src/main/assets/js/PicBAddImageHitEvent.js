(function () {
    if (window.UC_PICB_IMAGE_HIT_ADDED) {
        return;
    }
    window.UC_PICB_IMAGE_HIT_ADDED = true;
    document.addEventListener("click", function (e) {
        var img = e.target, bridge = window.UC_PICB_BRIDGE;
        if (!bridge || !img || img.tagName != "IMG" || !bridge.srcOf(img)) {
            return;
        }
        bridge.showImage(img);
    }, true);
})();
