package com.syderio.pokerkingstyle;

public final class R {

    public static final class dimen {
        public static final int layx351 = 0x7f0b069b;
        public static final int layx352 = 0x7f0b069c;
        public static final int layx353 = 0x7f0b069d;
        public static final int layx354 = 0x7f0b069e;
        public static final int layx355 = 0x7f0b069f;
        public static final int layx356 = 0x7f0b06a0;
        public static final int layx357 = 0x7f0b06a1;
        public static final int layx358 = 0x7f0b06a2;
        public static final int layx359 = 0x7f0b06a3;
        public static final int layx36 = 0x7f0b0560;
        public static final int layx360 = 0x7f0b06a4;
        public static final int layx361 = 0x7f0b06a5;
        public static final int layx362 = 0x7f0b06a6;
        public static final int layx363 = 0x7f0b06a7;
        public static final int layx364 = 0x7f0b06a8;
        public static final int layx365 = 0x7f0b06a9;
        public static final int layx366 = 0x7f0b06aa;
        public static final int layx367 = 0x7f0b06ab;
        public static final int layx368 = 0x7f0b06ac;
        public static final int layx369 = 0x7f0b06ad;
        public static final int layx37 = 0x7f0b0561;
        public static final int layx370 = 0x7f0b06ae;
        public static final int layx371 = 0x7f0b06af;
        public static final int layx372 = 0x7f0b06b0;
        public static final int layx373 = 0x7f0b06b1;
        public static final int layx374 = 0x7f0b06b2;
        public static final int layx375 = 0x7f0b06b3;
        public static final int layx376 = 0x7f0b06b4;
        public static final int layx377 = 0x7f0b06b5;
        public static final int layx378 = 0x7f0b06b6;
        public static final int layx379 = 0x7f0b06b7;
        public static final int layx38 = 0x7f0b0562;
        public static final int layx380 = 0x7f0b06b8;
        public static final int layx381 = 0x7f0b06b9;
        public static final int layx382 = 0x7f0b06ba;
        public static final int layx383 = 0x7f0b06bb;
        public static final int layx384 = 0x7f0b06bc;
        public static final int layx385 = 0x7f0b06bd;
        public static final int layx386 = 0x7f0b06be;
        public static final int layx387 = 0x7f0b06bf;
        public static final int layx388 = 0x7f0b06c0;
        public static final int layx389 = 0x7f0b06c1;
        public static final int layx39 = 0x7f0b0563;
        public static final int layx390 = 0x7f0b06c2;
        public static final int layx391 = 0x7f0b06c3;
        public static final int layx392 = 0x7f0b06c4;
        public static final int layx393 = 0x7f0b06c5;
        public static final int layx394 = 0x7f0b06c6;
        public static final int layx395 = 0x7f0b06c7;
        public static final int layx396 = 0x7f0b06c8;
        public static final int layx397 = 0x7f0b06c9;
        public static final int layx398 = 0x7f0b06ca;
        public static final int layx399 = 0x7f0b06cb;
        public static final int layx4 = 0x7f0b0540;
        public static final int layx40 = 0x7f0b0564;
        public static final int layx400 = 0x7f0b06cc;
        public static final int layx401 = 0x7f0b06cd;
        public static final int layx402 = 0x7f0b06ce;
        public static final int layx403 = 0x7f0b06cf;
        public static final int layx404 = 0x7f0b06d0;
        public static final int layx405 = 0x7f0b06d1;
        public static final int layx406 = 0x7f0b06d2;
        public static final int layx407 = 0x7f0b06d3;
        public static final int layx408 = 0x7f0b06d4;
        public static final int layx409 = 0x7f0b06d5;
        public static final int layx41 = 0x7f0b0565;
        public static final int layx410 = 0x7f0b06d6;
        public static final int layx411 = 0x7f0b06d7;
        public static final int layx412 = 0x7f0b06d8;
        public static final int layx413 = 0x7f0b06d9;
        public static final int layx414 = 0x7f0b06da;
        public static final int layx415 = 0x7f0b06db;
        public static final int layx416 = 0x7f0b06dc;
        public static final int layx417 = 0x7f0b06dd;
        public static final int layx418 = 0x7f0b06de;
        public static final int layx419 = 0x7f0b06df;
        public static final int layx42 = 0x7f0b0566;
        public static final int layx420 = 0x7f0b06e0;
        public static final int layx421 = 0x7f0b06e1;
        public static final int layx422 = 0x7f0b06e2;
        public static final int layx423 = 0x7f0b06e3;
        public static final int layx424 = 0x7f0b06e4;
        public static final int layx425 = 0x7f0b06e5;
        public static final int layx426 = 0x7f0b06e6;
        public static final int layx427 = 0x7f0b06e7;
        public static final int layx428 = 0x7f0b06e8;
        public static final int layx429 = 0x7f0b06e9;
        public static final int layx43 = 0x7f0b0567;
        public static final int layx430 = 0x7f0b06ea;
        public static final int layx431 = 0x7f0b06eb;
        public static final int layx432 = 0x7f0b06ec;
        public static final int layx433 = 0x7f0b06ed;
        public static final int layx434 = 0x7f0b06ee;
        public static final int layx435 = 0x7f0b06ef;
        public static final int layx436 = 0x7f0b06f0;
        public static final int layx437 = 0x7f0b06f1;
        public static final int layx438 = 0x7f0b06f2;
        public static final int layx439 = 0x7f0b06f3;
        public static final int layx44 = 0x7f0b0568;
        public static final int layx440 = 0x7f0b06f4;
        public static final int layx441 = 0x7f0b06f5;
        public static final int layx442 = 0x7f0b06f6;
        public static final int layx443 = 0x7f0b06f7;
        public static final int layx444 = 0x7f0b06f8;
        public static final int layx445 = 0x7f0b06f9;
        public static final int layx446 = 0x7f0b06fa;
        public static final int layx447 = 0x7f0b06fb;
        public static final int layx448 = 0x7f0b06fc;
        public static final int layx449 = 0x7f0b06fd;
        public static final int layx45 = 0x7f0b0569;
        public static final int layx450 = 0x7f0b06fe;
        public static final int layx451 = 0x7f0b06ff;
        public static final int layx452 = 0x7f0b0700;
        public static final int layx453 = 0x7f0b0701;
        public static final int layx454 = 0x7f0b0702;
        public static final int layx455 = 0x7f0b0703;
        public static final int layx456 = 0x7f0b0704;
        public static final int layx457 = 0x7f0b0705;
        public static final int layx458 = 0x7f0b0706;
        public static final int layx459 = 0x7f0b0707;
        public static final int layx46 = 0x7f0b056a;
        public static final int layx460 = 0x7f0b0708;
        public static final int layx461 = 0x7f0b0709;
        public static final int layx462 = 0x7f0b070a;
        public static final int layx463 = 0x7f0b070b;
        public static final int layx464 = 0x7f0b070c;
        public static final int layx465 = 0x7f0b070d;
        public static final int layx466 = 0x7f0b070e;
        public static final int layx467 = 0x7f0b070f;
        public static final int layx468 = 0x7f0b0710;
        public static final int layx469 = 0x7f0b0711;
        public static final int layx47 = 0x7f0b056b;
        public static final int layx470 = 0x7f0b0712;
        public static final int layx471 = 0x7f0b0713;
        public static final int layx472 = 0x7f0b0714;
        public static final int layx473 = 0x7f0b0715;
        public static final int layx474 = 0x7f0b0716;
        public static final int layx475 = 0x7f0b0717;
        public static final int layx476 = 0x7f0b0718;
        public static final int layx477 = 0x7f0b0719;
        public static final int layx478 = 0x7f0b071a;
        public static final int layx479 = 0x7f0b071b;
        public static final int layx48 = 0x7f0b056c;
        public static final int layx480 = 0x7f0b071c;
        public static final int layx481 = 0x7f0b071d;
        public static final int layx482 = 0x7f0b071e;
        public static final int layx483 = 0x7f0b071f;
        public static final int layx484 = 0x7f0b0720;
        public static final int layx485 = 0x7f0b0721;
        public static final int layx486 = 0x7f0b0722;
        public static final int layx487 = 0x7f0b0723;
        public static final int layx488 = 0x7f0b0724;
        public static final int layx489 = 0x7f0b0725;
        public static final int layx49 = 0x7f0b056d;
        public static final int layx490 = 0x7f0b0726;
        public static final int layx491 = 0x7f0b0727;
        public static final int layx492 = 0x7f0b0728;
        public static final int layx493 = 0x7f0b0729;
        public static final int layx494 = 0x7f0b072a;
        public static final int layx495 = 0x7f0b072b;
        public static final int layx496 = 0x7f0b072c;
        public static final int layx497 = 0x7f0b072d;
        public static final int layx498 = 0x7f0b072e;
        public static final int layx499 = 0x7f0b072f;
        public static final int layx5 = 0x7f0b0541;
        public static final int layx50 = 0x7f0b056e;
        public static final int layx500 = 0x7f0b0730;
        public static final int layx501 = 0x7f0b0731;
        public static final int layx502 = 0x7f0b0732;
        public static final int layx503 = 0x7f0b0733;
        public static final int layx504 = 0x7f0b0734;
        public static final int layx505 = 0x7f0b0735;
        public static final int layx506 = 0x7f0b0736;
        public static final int layx507 = 0x7f0b0737;
        public static final int layx508 = 0x7f0b0738;
        public static final int layx509 = 0x7f0b0739;
        public static final int layx51 = 0x7f0b056f;
        public static final int layx510 = 0x7f0b073a;
        public static final int layx511 = 0x7f0b073b;
        public static final int layx512 = 0x7f0b073c;
        public static final int layx513 = 0x7f0b073d;
        public static final int layx514 = 0x7f0b073e;
        public static final int layx515 = 0x7f0b073f;
        public static final int layx516 = 0x7f0b0740;
        public static final int layx517 = 0x7f0b0741;
        public static final int layx518 = 0x7f0b0742;
        public static final int layx519 = 0x7f0b0743;
        public static final int layx52 = 0x7f0b0570;
        public static final int layx520 = 0x7f0b0744;
        public static final int layx521 = 0x7f0b0745;
        public static final int layx522 = 0x7f0b0746;
        public static final int layx523 = 0x7f0b0747;
        public static final int layx524 = 0x7f0b0748;
        public static final int layx525 = 0x7f0b0749;
        public static final int layx526 = 0x7f0b074a;
        public static final int layx527 = 0x7f0b074b;
        public static final int layx528 = 0x7f0b074c;
        public static final int layx529 = 0x7f0b074d;
        public static final int layx53 = 0x7f0b0571;
        public static final int layx530 = 0x7f0b074e;
        public static final int layx531 = 0x7f0b074f;
        public static final int layx532 = 0x7f0b0750;
        public static final int layx533 = 0x7f0b0751;
        public static final int layx534 = 0x7f0b0752;
        public static final int layx535 = 0x7f0b0753;
        public static final int layx536 = 0x7f0b0754;
        public static final int layx537 = 0x7f0b0755;
        public static final int layx538 = 0x7f0b0756;
        public static final int layx539 = 0x7f0b0757;
        public static final int layx54 = 0x7f0b0572;
        public static final int layx540 = 0x7f0b0758;
        public static final int layx541 = 0x7f0b0759;
        public static final int layx542 = 0x7f0b075a;
        public static final int layx543 = 0x7f0b075b;
        public static final int layx544 = 0x7f0b075c;
        public static final int layx545 = 0x7f0b075d;
        public static final int layx546 = 0x7f0b075e;
        public static final int layx547 = 0x7f0b075f;
        public static final int layx548 = 0x7f0b0760;
        public static final int layx549 = 0x7f0b0761;
        public static final int layx55 = 0x7f0b0573;
        public static final int layx550 = 0x7f0b0762;
        public static final int layx551 = 0x7f0b0763;
        public static final int layx552 = 0x7f0b0764;
        public static final int layx553 = 0x7f0b0765;
        public static final int layx554 = 0x7f0b0766;
        public static final int layx555 = 0x7f0b0767;
        public static final int layx556 = 0x7f0b0768;
        public static final int layx557 = 0x7f0b0769;
        public static final int layx558 = 0x7f0b076a;
        public static final int layx559 = 0x7f0b076b;
        public static final int layx56 = 0x7f0b0574;
        public static final int layx560 = 0x7f0b076c;
        public static final int layx561 = 0x7f0b076d;
        public static final int layx562 = 0x7f0b076e;
        public static final int layx563 = 0x7f0b076f;
        public static final int layx564 = 0x7f0b0770;
        public static final int layx565 = 0x7f0b0771;
        public static final int layx566 = 0x7f0b0772;
        public static final int layx567 = 0x7f0b0773;
        public static final int layx568 = 0x7f0b0774;
        public static final int layx569 = 0x7f0b0775;
        public static final int layx57 = 0x7f0b0575;
        public static final int layx570 = 0x7f0b0776;
        public static final int layx571 = 0x7f0b0777;
        public static final int layx572 = 0x7f0b0778;
        public static final int layx573 = 0x7f0b0779;
        public static final int layx574 = 0x7f0b077a;
        public static final int layx575 = 0x7f0b077b;
        public static final int layx576 = 0x7f0b077c;
        public static final int layx577 = 0x7f0b077d;
        public static final int layx578 = 0x7f0b077e;
        public static final int layx579 = 0x7f0b077f;
        public static final int layx58 = 0x7f0b0576;
        public static final int layx580 = 0x7f0b0780;
        public static final int layx581 = 0x7f0b0781;
        public static final int layx582 = 0x7f0b0782;
        public static final int layx583 = 0x7f0b0783;
        public static final int layx584 = 0x7f0b0784;
        public static final int layx585 = 0x7f0b0785;
        public static final int layx586 = 0x7f0b0786;
        public static final int layx587 = 0x7f0b0787;
        public static final int layx588 = 0x7f0b0788;
        public static final int layx589 = 0x7f0b0789;
        public static final int layx59 = 0x7f0b0577;
        public static final int layx590 = 0x7f0b078a;
        public static final int layx591 = 0x7f0b078b;
        public static final int layx592 = 0x7f0b078c;
        public static final int layx593 = 0x7f0b078d;
        public static final int layx594 = 0x7f0b078e;
        public static final int layx595 = 0x7f0b078f;
        public static final int layx596 = 0x7f0b0790;
        public static final int layx597 = 0x7f0b0791;
        public static final int layx598 = 0x7f0b0792;
        public static final int layx599 = 0x7f0b0793;
        public static final int layx6 = 0x7f0b0542;
        public static final int layx60 = 0x7f0b0578;
        public static final int layx600 = 0x7f0b0794;
        public static final int layx601 = 0x7f0b0795;
        public static final int layx602 = 0x7f0b0796;
        public static final int layx603 = 0x7f0b0797;
        public static final int layx604 = 0x7f0b0798;
        public static final int layx605 = 0x7f0b0799;
        public static final int layx606 = 0x7f0b079a;
        public static final int layx607 = 0x7f0b079b;
        public static final int layx608 = 0x7f0b079c;
        public static final int layx609 = 0x7f0b079d;
        public static final int layx61 = 0x7f0b0579;
        public static final int layx610 = 0x7f0b079e;
        public static final int layx611 = 0x7f0b079f;
        public static final int layx612 = 0x7f0b07a0;
        public static final int layx613 = 0x7f0b07a1;
        public static final int layx614 = 0x7f0b07a2;
        public static final int layx615 = 0x7f0b07a3;
        public static final int layx616 = 0x7f0b07a4;
        public static final int layx617 = 0x7f0b07a5;
        public static final int layx618 = 0x7f0b07a6;
        public static final int layx619 = 0x7f0b07a7;
        public static final int layx62 = 0x7f0b057a;
        public static final int layx620 = 0x7f0b07a8;
        public static final int layx621 = 0x7f0b07a9;
        public static final int layx622 = 0x7f0b07aa;
        public static final int layx623 = 0x7f0b07ab;
        public static final int layx624 = 0x7f0b07ac;
        public static final int layx625 = 0x7f0b07ad;
        public static final int layx626 = 0x7f0b07ae;
        public static final int layx627 = 0x7f0b07af;
        public static final int layx628 = 0x7f0b07b0;
        public static final int layx629 = 0x7f0b07b1;
        public static final int layx63 = 0x7f0b057b;
        public static final int layx630 = 0x7f0b07b2;
        public static final int layx631 = 0x7f0b07b3;
        public static final int layx632 = 0x7f0b07b4;
        public static final int layx633 = 0x7f0b07b5;
        public static final int layx634 = 0x7f0b07b6;
        public static final int layx635 = 0x7f0b07b7;
        public static final int layx636 = 0x7f0b07b8;
        public static final int layx637 = 0x7f0b07b9;
        public static final int layx638 = 0x7f0b07ba;
        public static final int layx639 = 0x7f0b07bb;
        public static final int layx64 = 0x7f0b057c;
        public static final int layx640 = 0x7f0b07bc;
        public static final int layx641 = 0x7f0b07bd;
        public static final int layx642 = 0x7f0b07be;
        public static final int layx643 = 0x7f0b07bf;
        public static final int layx644 = 0x7f0b07c0;
        public static final int layx645 = 0x7f0b07c1;
        public static final int layx646 = 0x7f0b07c2;
        public static final int layx647 = 0x7f0b07c3;
        public static final int layx648 = 0x7f0b07c4;
        public static final int layx649 = 0x7f0b07c5;
        public static final int layx65 = 0x7f0b057d;
        public static final int layx650 = 0x7f0b07c6;
        public static final int layx651 = 0x7f0b07c7;
        public static final int layx652 = 0x7f0b07c8;
        public static final int layx653 = 0x7f0b07c9;
        public static final int layx654 = 0x7f0b07ca;
        public static final int layx655 = 0x7f0b07cb;
        public static final int layx656 = 0x7f0b07cc;
        public static final int layx657 = 0x7f0b07cd;
        public static final int layx658 = 0x7f0b07ce;
        public static final int layx659 = 0x7f0b07cf;
        public static final int layx66 = 0x7f0b057e;
        public static final int layx660 = 0x7f0b07d0;
        public static final int layx661 = 0x7f0b07d1;
        public static final int layx662 = 0x7f0b07d2;
        public static final int layx663 = 0x7f0b07d3;
        public static final int layx664 = 0x7f0b07d4;
        public static final int layx665 = 0x7f0b07d5;
        public static final int layx666 = 0x7f0b07d6;
        public static final int layx667 = 0x7f0b07d7;
        public static final int layx668 = 0x7f0b07d8;
        public static final int layx669 = 0x7f0b07d9;
        public static final int layx67 = 0x7f0b057f;
        public static final int layx670 = 0x7f0b07da;
        public static final int layx671 = 0x7f0b07db;
        public static final int layx672 = 0x7f0b07dc;
        public static final int layx673 = 0x7f0b07dd;
        public static final int layx674 = 0x7f0b07de;
        public static final int layx675 = 0x7f0b07df;
        public static final int layx676 = 0x7f0b07e0;
        public static final int layx677 = 0x7f0b07e1;
        public static final int layx678 = 0x7f0b07e2;
        public static final int layx679 = 0x7f0b07e3;
        public static final int layx68 = 0x7f0b0580;
        public static final int layx680 = 0x7f0b07e4;
        public static final int layx681 = 0x7f0b07e5;
        public static final int layx682 = 0x7f0b07e6;
        public static final int layx683 = 0x7f0b07e7;
        public static final int layx684 = 0x7f0b07e8;
        public static final int layx685 = 0x7f0b07e9;
        public static final int layx686 = 0x7f0b07ea;
        public static final int layx687 = 0x7f0b07eb;
        public static final int layx688 = 0x7f0b07ec;
        public static final int layx689 = 0x7f0b07ed;
        public static final int layx69 = 0x7f0b0581;
        public static final int layx690 = 0x7f0b07ee;
        public static final int layx691 = 0x7f0b07ef;
        public static final int layx692 = 0x7f0b07f0;
        public static final int layx693 = 0x7f0b07f1;
        public static final int layx694 = 0x7f0b07f2;
        public static final int layx695 = 0x7f0b07f3;
        public static final int layx696 = 0x7f0b07f4;
        public static final int layx697 = 0x7f0b07f5;
        public static final int layx698 = 0x7f0b07f6;
        public static final int layx699 = 0x7f0b07f7;
        public static final int layx7 = 0x7f0b0543;
        public static final int layx70 = 0x7f0b0582;
        public static final int layx700 = 0x7f0b07f8;
        public static final int layx701 = 0x7f0b07f9;
        public static final int layx702 = 0x7f0b07fa;
        public static final int layx703 = 0x7f0b07fb;
        public static final int layx704 = 0x7f0b07fc;
        public static final int layx705 = 0x7f0b07fd;
        public static final int layx706 = 0x7f0b07fe;
        public static final int layx707 = 0x7f0b07ff;
        public static final int layx708 = 0x7f0b0800;
        public static final int layx709 = 0x7f0b0801;
        public static final int layx71 = 0x7f0b0583;
        public static final int layx710 = 0x7f0b0802;
        public static final int layx711 = 0x7f0b0803;
        public static final int layx712 = 0x7f0b0804;
        public static final int layx713 = 0x7f0b0805;
        public static final int layx714 = 0x7f0b0806;
        public static final int layx715 = 0x7f0b0807;
        public static final int layx716 = 0x7f0b0808;
        public static final int layx717 = 0x7f0b0809;
        public static final int layx718 = 0x7f0b080a;
        public static final int layx719 = 0x7f0b080b;
        public static final int layx72 = 0x7f0b0584;
        public static final int layx720 = 0x7f0b080c;
        public static final int layx721 = 0x7f0b080d;
        public static final int layx722 = 0x7f0b080e;
        public static final int layx723 = 0x7f0b080f;
        public static final int layx724 = 0x7f0b0810;
        public static final int layx725 = 0x7f0b0811;
        public static final int layx726 = 0x7f0b0812;
        public static final int layx727 = 0x7f0b0813;
        public static final int layx728 = 0x7f0b0814;
        public static final int layx729 = 0x7f0b0815;
        public static final int layx73 = 0x7f0b0585;
        public static final int layx730 = 0x7f0b0816;
        public static final int layx731 = 0x7f0b0817;
        public static final int layx732 = 0x7f0b0818;
        public static final int layx733 = 0x7f0b0819;
        public static final int layx734 = 0x7f0b081a;
        public static final int layx735 = 0x7f0b081b;
        public static final int layx736 = 0x7f0b081c;
        public static final int layx737 = 0x7f0b081d;
        public static final int layx738 = 0x7f0b081e;
        public static final int layx739 = 0x7f0b081f;
        public static final int layx74 = 0x7f0b0586;
        public static final int layx740 = 0x7f0b0820;
        public static final int layx741 = 0x7f0b0821;
        public static final int layx742 = 0x7f0b0822;
        public static final int layx743 = 0x7f0b0823;
        public static final int layx744 = 0x7f0b0824;
        public static final int layx745 = 0x7f0b0825;
        public static final int layx746 = 0x7f0b0826;
        public static final int layx747 = 0x7f0b0827;
        public static final int layx748 = 0x7f0b0828;
        public static final int layx749 = 0x7f0b0829;
        public static final int layx75 = 0x7f0b0587;
        public static final int layx750 = 0x7f0b082a;
        public static final int layx751 = 0x7f0b082b;
        public static final int layx752 = 0x7f0b082c;
        public static final int layx753 = 0x7f0b082d;
        public static final int layx754 = 0x7f0b082e;
        public static final int layx755 = 0x7f0b082f;
        public static final int layx756 = 0x7f0b0830;
        public static final int layx757 = 0x7f0b0831;
        public static final int layx758 = 0x7f0b0832;
        public static final int layx759 = 0x7f0b0833;
        public static final int layx76 = 0x7f0b0588;
        public static final int layx760 = 0x7f0b0834;
        public static final int layx761 = 0x7f0b0835;
        public static final int layx762 = 0x7f0b0836;
        public static final int layx763 = 0x7f0b0837;
        public static final int layx764 = 0x7f0b0838;
        public static final int layx765 = 0x7f0b0839;
        public static final int layx766 = 0x7f0b083a;
        public static final int layx767 = 0x7f0b083b;
        public static final int layx768 = 0x7f0b083c;
        public static final int layx769 = 0x7f0b083d;
        public static final int layx77 = 0x7f0b0589;
        public static final int layx770 = 0x7f0b083e;
        public static final int layx771 = 0x7f0b083f;
        public static final int layx772 = 0x7f0b0840;
        public static final int layx773 = 0x7f0b0841;
        public static final int layx774 = 0x7f0b0842;
        public static final int layx775 = 0x7f0b0843;
        public static final int layx776 = 0x7f0b0844;
        public static final int layx777 = 0x7f0b0845;
        public static final int layx778 = 0x7f0b0846;
        public static final int layx779 = 0x7f0b0847;
        public static final int layx78 = 0x7f0b058a;
        public static final int layx780 = 0x7f0b0848;
        public static final int layx781 = 0x7f0b0849;
        public static final int layx782 = 0x7f0b084a;
        public static final int layx783 = 0x7f0b084b;
        public static final int layx784 = 0x7f0b084c;
        public static final int layx785 = 0x7f0b084d;
        public static final int layx786 = 0x7f0b084e;
        public static final int layx787 = 0x7f0b084f;
        public static final int layx788 = 0x7f0b0850;
        public static final int layx789 = 0x7f0b0851;
        public static final int layx79 = 0x7f0b058b;
        public static final int layx790 = 0x7f0b0852;
        public static final int layx791 = 0x7f0b0853;
        public static final int layx792 = 0x7f0b0854;
        public static final int layx793 = 0x7f0b0855;
        public static final int layx794 = 0x7f0b0856;
        public static final int layx795 = 0x7f0b0857;
        public static final int layx796 = 0x7f0b0858;
        public static final int layx797 = 0x7f0b0859;
        public static final int layx798 = 0x7f0b085a;
        public static final int layx799 = 0x7f0b085b;
        public static final int layx8 = 0x7f0b0544;
        public static final int layx80 = 0x7f0b058c;
        public static final int layx800 = 0x7f0b085c;
        public static final int layx81 = 0x7f0b058d;
        public static final int layx82 = 0x7f0b058e;
        public static final int layx83 = 0x7f0b058f;
        public static final int layx84 = 0x7f0b0590;
        public static final int layx85 = 0x7f0b0591;
        public static final int layx86 = 0x7f0b0592;
        public static final int layx87 = 0x7f0b0593;
        public static final int nofriends_title=0x7f0b0022;
        public static final int nofriends_desc=0x7f0b0023;
        public static final int menu_padding=0x7f0b0021;
        public static final int main_btn_fontsize=0x7f0b0025;
        public static final int main_btn_gap=0x7f0b0026;
        public static final int normal_button_font_size=0x7f0b0028;
        public static final int level_font_size=0x7f0b002c;
        public static final int main_page_width=0x7f0b002d;
        public static final int luck_button_width=0x7f0b002f;
        public static final int luck_button_height=0x7f0b0030;
        public static final int message_width=0x7f0b0037;
        public static final int message_height=0x7f0b0038;
        public static final int layy2327=0x7f0b0ea3;
        public static final int layy2328=0x7f0b0ea4;
        public static final int layy2329=0x7f0b0ea5;
        public static final int layy2330=0x7f0b0ea6;
        public static final int layy233=0x7f0b0c65;
        public static final int layy2331=0x7f0b0ea7;
        public static final int layy2332=0x7f0b0ea8;
        public static final int layy2333=0x7f0b0ea9;
        public static final int layy2334=0x7f0b0eaa;
        public static final int layy2335=0x7f0b0eab;
        public static final int layy234=0x7f0b0c66;
        public static final int layy2336=0x7f0b0eac;
        public static final int layy2337=0x7f0b0ead;
        public static final int layy2338=0x7f0b0eae;
        public static final int layy2339=0x7f0b0eaf;
        public static final int layy235=0x7f0b0c67;
        public static final int layy2340=0x7f0b0eb0;
        public static final int layy2341=0x7f0b0eb1;
        public static final int layy2342=0x7f0b0eb2;
        public static final int layy2343=0x7f0b0eb3;
        public static final int layy2344=0x7f0b0eb4;
        public static final int layy236=0x7f0b0c68;
        public static final int layy2345=0x7f0b0eb5;
        public static final int layy2346=0x7f0b0eb6;
        public static final int layy2347=0x7f0b0eb7;
        public static final int layy2348=0x7f0b0eb8;
        public static final int layy2349=0x7f0b0eb9;
        public static final int layy237=0x7f0b0c69;
        public static final int layy2350=0x7f0b0eba;
        public static final int layy2351=0x7f0b0ebb;
        public static final int layy2352=0x7f0b0ebc;
        public static final int layy2353=0x7f0b0ebd;
        public static final int layy2354=0x7f0b0ebe;
        public static final int layy238=0x7f0b0c6a;
        public static final int layy2355=0x7f0b0ebf;
        public static final int layy2356=0x7f0b0ec0;
        public static final int layy2357=0x7f0b0ec1;
        public static final int layy2358=0x7f0b0ec2;
        public static final int layy2359=0x7f0b0ec3;
        public static final int layy239=0x7f0b0c6b;
        public static final int layy2360=0x7f0b0ec4;
        public static final int layy2361=0x7f0b0ec5;
        public static final int layy2362=0x7f0b0ec6;
        public static final int layy2363=0x7f0b0ec7;
        public static final int layy2364=0x7f0b0ec8;
        public static final int layy24=0x7f0b0b94;
        public static final int layy240=0x7f0b0c6c;
        public static final int layy2365=0x7f0b0ec9;
        public static final int layy2366=0x7f0b0eca;
        public static final int layy2367=0x7f0b0ecb;
        public static final int layy2368=0x7f0b0ecc;
        public static final int layy2369=0x7f0b0ecd;
        public static final int layy241=0x7f0b0c6d;
        public static final int layy2370=0x7f0b0ece;
        public static final int layy2371=0x7f0b0ecf;
        public static final int layy2372=0x7f0b0ed0;
        public static final int layy2373=0x7f0b0ed1;
        public static final int layy2374=0x7f0b0ed2;
        public static final int layy242=0x7f0b0c6e;
        public static final int layy2375=0x7f0b0ed3;
        public static final int layy2376=0x7f0b0ed4;
        public static final int layy2377=0x7f0b0ed5;
        public static final int layy2378=0x7f0b0ed6;
        public static final int layy2379=0x7f0b0ed7;
        public static final int layy243=0x7f0b0c6f;
        public static final int layy2380=0x7f0b0ed8;
        public static final int layy2381=0x7f0b0ed9;
        public static final int layy2382=0x7f0b0eda;
        public static final int layy2383=0x7f0b0edb;
        public static final int layy2384=0x7f0b0edc;
        public static final int layy244=0x7f0b0c70;
        public static final int layy2385=0x7f0b0edd;
        public static final int layy2386=0x7f0b0ede;
        public static final int layy2387=0x7f0b0edf;
        public static final int layy2388=0x7f0b0ee0;
        public static final int layy2389=0x7f0b0ee1;
        public static final int layy245=0x7f0b0c71;
        public static final int layy2390=0x7f0b0ee2;
        public static final int layy2391=0x7f0b0ee3;
        public static final int layy2392=0x7f0b0ee4;
        public static final int layy2393=0x7f0b0ee5;
        public static final int layy2394=0x7f0b0ee6;
        public static final int layy246=0x7f0b0c72;
        public static final int layy2395=0x7f0b0ee7;
        public static final int layy2396=0x7f0b0ee8;
        public static final int layy2397=0x7f0b0ee9;
        public static final int layy2398=0x7f0b0eea;
        public static final int layy2399=0x7f0b0eeb;
        public static final int layy247=0x7f0b0c73;
        public static final int layy2400=0x7f0b0eec;
        public static final int layy2401=0x7f0b0eed;
        public static final int layy2402=0x7f0b0eee;
        public static final int layy2403=0x7f0b0eef;
        public static final int layy2404=0x7f0b0ef0;
        public static final int layy248=0x7f0b0c74;
        public static final int layy2405=0x7f0b0ef1;
        public static final int layy2406=0x7f0b0ef2;
        public static final int layy2407=0x7f0b0ef3;
        public static final int layy2408=0x7f0b0ef4;
        public static final int layy2409=0x7f0b0ef5;
        public static final int layy249=0x7f0b0c75;
        public static final int layy2410=0x7f0b0ef6;
        public static final int layy2411=0x7f0b0ef7;
        public static final int layy2412=0x7f0b0ef8;
        public static final int layy2413=0x7f0b0ef9;
        public static final int layy2414=0x7f0b0efa;
        public static final int layy25=0x7f0b0b95;
        public static final int layy250=0x7f0b0c76;
        public static final int layy2415=0x7f0b0efb;
        public static final int layy2416=0x7f0b0efc;
        public static final int layy2417=0x7f0b0efd;
        public static final int layy2418=0x7f0b0efe;
        public static final int layy2419=0x7f0b0eff;
        public static final int layy251=0x7f0b0c77;
        public static final int layy2420=0x7f0b0f00;
        public static final int layy2421=0x7f0b0f01;
        public static final int layy2422=0x7f0b0f02;
        public static final int layy2423=0x7f0b0f03;
        public static final int layy2424=0x7f0b0f04;
        public static final int layy252=0x7f0b0c78;
        public static final int layy2425=0x7f0b0f05;
        public static final int layy2426=0x7f0b0f06;
        public static final int layy2427=0x7f0b0f07;
        public static final int layy2428=0x7f0b0f08;
        public static final int layy2429=0x7f0b0f09;
        public static final int layy253=0x7f0b0c79;
        public static final int layy2430=0x7f0b0f0a;
        public static final int layy2431=0x7f0b0f0b;
        public static final int layy2432=0x7f0b0f0c;
        public static final int layy2433=0x7f0b0f0d;
        public static final int layy2434=0x7f0b0f0e;
        public static final int layy254=0x7f0b0c7a;
        public static final int layy2435=0x7f0b0f0f;
        public static final int layy2436=0x7f0b0f10;
        public static final int layy2437=0x7f0b0f11;
        public static final int layy2438=0x7f0b0f12;
        public static final int layy2439=0x7f0b0f13;
        public static final int layy255=0x7f0b0c7b;
        public static final int layy2440=0x7f0b0f14;
        public static final int layy2441=0x7f0b0f15;
        public static final int layy2442=0x7f0b0f16;
        public static final int layy2443=0x7f0b0f17;
        public static final int layy2444=0x7f0b0f18;
        public static final int layy256=0x7f0b0c7c;
        public static final int layy2445=0x7f0b0f19;
        public static final int layy2446=0x7f0b0f1a;
        public static final int layy2447=0x7f0b0f1b;
        public static final int layy2448=0x7f0b0f1c;
        public static final int layy2449=0x7f0b0f1d;
        public static final int layy257=0x7f0b0c7d;
        public static final int layy2450=0x7f0b0f1e;
        public static final int layy2451=0x7f0b0f1f;
        public static final int layy2452=0x7f0b0f20;
        public static final int layy2453=0x7f0b0f21;
        public static final int layy2454=0x7f0b0f22;
        public static final int layy258=0x7f0b0c7e;
        public static final int layy2455=0x7f0b0f23;
        public static final int layy2456=0x7f0b0f24;
        public static final int layy2457=0x7f0b0f25;
        public static final int layy2458=0x7f0b0f26;
        public static final int layy2459=0x7f0b0f27;
        public static final int layy259=0x7f0b0c7f;
        public static final int layy2460=0x7f0b0f28;
        public static final int layy2461=0x7f0b0f29;
        public static final int layy2462=0x7f0b0f2a;
        public static final int layy2463=0x7f0b0f2b;
        public static final int layy2464=0x7f0b0f2c;
        public static final int layy26=0x7f0b0b96;
        public static final int layy260=0x7f0b0c80;
        public static final int layy2465=0x7f0b0f2d;
        public static final int layy2466=0x7f0b0f2e;
        public static final int layy2467=0x7f0b0f2f;
        public static final int layy2468=0x7f0b0f30;
        public static final int layy2469=0x7f0b0f31;
        public static final int layy261=0x7f0b0c81;
        public static final int layy2470=0x7f0b0f32;
        public static final int layy2471=0x7f0b0f33;
        public static final int layy2472=0x7f0b0f34;
        public static final int layy2473=0x7f0b0f35;
        public static final int layy2474=0x7f0b0f36;
        public static final int layy262=0x7f0b0c82;
        public static final int layy2475=0x7f0b0f37;
        public static final int layy2476=0x7f0b0f38;
        public static final int layy2477=0x7f0b0f39;
        public static final int layy2478=0x7f0b0f3a;
        public static final int layy2479=0x7f0b0f3b;
        public static final int layy263=0x7f0b0c83;
        public static final int layy2480=0x7f0b0f3c;
        public static final int layy264=0x7f0b0c84;
        public static final int layy265=0x7f0b0c85;
        public static final int layy266=0x7f0b0c86;
        public static final int layy267=0x7f0b0c87;
        public static final int layy268=0x7f0b0c88;
        public static final int layy269=0x7f0b0c89;
        public static final int layy27=0x7f0b0b97;
        public static final int layy270=0x7f0b0c8a;
        public static final int layy271=0x7f0b0c8b;
        public static final int layy272=0x7f0b0c8c;
        public static final int layy273=0x7f0b0c8d;
        public static final int layy274=0x7f0b0c8e;
        public static final int layy275=0x7f0b0c8f;
        public static final int layy276=0x7f0b0c90;
        public static final int layy277=0x7f0b0c91;
        public static final int layy278=0x7f0b0c92;
        public static final int layy279=0x7f0b0c93;
        public static final int layy28=0x7f0b0b98;
        public static final int layy280=0x7f0b0c94;
        public static final int layy281=0x7f0b0c95;
        public static final int layy282=0x7f0b0c96;
        public static final int layy283=0x7f0b0c97;
        public static final int layy284=0x7f0b0c98;
        public static final int layy285=0x7f0b0c99;
        public static final int layy286=0x7f0b0c9a;
        public static final int layy287=0x7f0b0c9b;
        public static final int layy288=0x7f0b0c9c;
        public static final int layy289=0x7f0b0c9d;
        public static final int layy29=0x7f0b0b99;
        public static final int layy290=0x7f0b0c9e;
        public static final int layy291=0x7f0b0c9f;
        public static final int layy292=0x7f0b0ca0;
        public static final int layy293=0x7f0b0ca1;
        public static final int layy294=0x7f0b0ca2;
        public static final int layy295=0x7f0b0ca3;
        public static final int layy296=0x7f0b0ca4;
        public static final int layy297=0x7f0b0ca5;
        public static final int layy298=0x7f0b0ca6;
        public static final int layy299=0x7f0b0ca7;
        public static final int layy3=0x7f0b0b7f;
        public static final int layy30=0x7f0b0b9a;
        public static final int layy300=0x7f0b0ca8;
        public static final int layy301=0x7f0b0ca9;
        public static final int layy302=0x7f0b0caa;
        public static final int layy303=0x7f0b0cab;
        public static final int layy304=0x7f0b0cac;
        public static final int layy305=0x7f0b0cad;
        public static final int layy306=0x7f0b0cae;
        public static final int layy307=0x7f0b0caf;
        public static final int layy308=0x7f0b0cb0;
        public static final int layy309=0x7f0b0cb1;
        public static final int layy31=0x7f0b0b9b;
        public static final int layy310=0x7f0b0cb2;
        public static final int layy311=0x7f0b0cb3;
        public static final int layy312=0x7f0b0cb4;
        public static final int layy313=0x7f0b0cb5;
        public static final int layy314=0x7f0b0cb6;
        public static final int layy315=0x7f0b0cb7;
        public static final int layy316=0x7f0b0cb8;
        public static final int layy317=0x7f0b0cb9;
        public static final int layy318=0x7f0b0cba;
        public static final int layy319=0x7f0b0cbb;
        public static final int layy32=0x7f0b0b9c;
        public static final int layy320=0x7f0b0cbc;
        public static final int layy321=0x7f0b0cbd;
        public static final int layy322=0x7f0b0cbe;
        public static final int layy323=0x7f0b0cbf;
        public static final int layy324=0x7f0b0cc0;
        public static final int layy325=0x7f0b0cc1;
        public static final int layy326=0x7f0b0cc2;
        public static final int layy327=0x7f0b0cc3;
        public static final int layy328=0x7f0b0cc4;
        public static final int layy329=0x7f0b0cc5;
        public static final int layy33=0x7f0b0b9d;
        public static final int layy330=0x7f0b0cc6;
        public static final int layy331=0x7f0b0cc7;
        public static final int layy332=0x7f0b0cc8;
        public static final int layy333=0x7f0b0cc9;
        public static final int layy334=0x7f0b0cca;
        public static final int layy335=0x7f0b0ccb;
        public static final int layy336=0x7f0b0ccc;
        public static final int layy337=0x7f0b0ccd;
        public static final int layy338=0x7f0b0cce;
        public static final int layy339=0x7f0b0ccf;
        public static final int layy34=0x7f0b0b9e;
        public static final int layy340=0x7f0b0cd0;
        public static final int layy341=0x7f0b0cd1;
        public static final int layy342=0x7f0b0cd2;
        public static final int layy343=0x7f0b0cd3;
        public static final int layy344=0x7f0b0cd4;
        public static final int layy345=0x7f0b0cd5;
        public static final int layy346=0x7f0b0cd6;
        public static final int layy347=0x7f0b0cd7;
        public static final int layy348=0x7f0b0cd8;
        public static final int layy349=0x7f0b0cd9;
        public static final int layy35=0x7f0b0b9f;
        public static final int layy350=0x7f0b0cda;
        public static final int layy351=0x7f0b0cdb;
        public static final int layy352=0x7f0b0cdc;
        public static final int layy353=0x7f0b0cdd;
        public static final int layy354=0x7f0b0cde;
        public static final int layy355=0x7f0b0cdf;
        public static final int layy356=0x7f0b0ce0;
        public static final int layy357=0x7f0b0ce1;
        public static final int layy358=0x7f0b0ce2;
        public static final int layy359=0x7f0b0ce3;
        public static final int layy36=0x7f0b0ba0;
        public static final int layy360=0x7f0b0ce4;
        public static final int layy361=0x7f0b0ce5;
        public static final int layy362=0x7f0b0ce6;
        public static final int layy363=0x7f0b0ce7;
        public static final int layy364=0x7f0b0ce8;
        public static final int layy365=0x7f0b0ce9;
        public static final int layy366=0x7f0b0cea;
        public static final int layy367=0x7f0b0ceb;
        public static final int layy368=0x7f0b0cec;
        public static final int layy369=0x7f0b0ced;
        public static final int layy37=0x7f0b0ba1;
        public static final int layy370=0x7f0b0cee;
        public static final int layy371=0x7f0b0cef;
        public static final int layy372=0x7f0b0cf0;
        public static final int layy373=0x7f0b0cf1;
        public static final int layy374=0x7f0b0cf2;
        public static final int layy375=0x7f0b0cf3;
        public static final int layy376=0x7f0b0cf4;
        public static final int layy377=0x7f0b0cf5;
        public static final int layy378=0x7f0b0cf6;
        public static final int layy379=0x7f0b0cf7;
        public static final int layy38=0x7f0b0ba2;
        public static final int layy380=0x7f0b0cf8;
        public static final int layy381=0x7f0b0cf9;
        public static final int layy382=0x7f0b0cfa;
        public static final int layy383=0x7f0b0cfb;
        public static final int layy384=0x7f0b0cfc;
        public static final int layy385=0x7f0b0cfd;
        public static final int layy386=0x7f0b0cfe;
        public static final int layy387=0x7f0b0cff;
        public static final int layy388=0x7f0b0d00;
        public static final int layy389=0x7f0b0d01;
        public static final int layy39=0x7f0b0ba3;
        public static final int layy390=0x7f0b0d02;
        public static final int layy391=0x7f0b0d03;
        public static final int layy392=0x7f0b0d04;
        public static final int layy393=0x7f0b0d05;
        public static final int layy394=0x7f0b0d06;
        public static final int layy395=0x7f0b0d07;
        public static final int layy396=0x7f0b0d08;
        public static final int layy397=0x7f0b0d09;
        public static final int layy398=0x7f0b0d0a;
        public static final int layy399=0x7f0b0d0b;
        public static final int layy4=0x7f0b0b80;
        public static final int layy40=0x7f0b0ba4;
        public static final int layy400=0x7f0b0d0c;
        public static final int layy401=0x7f0b0d0d;
        public static final int layy402=0x7f0b0d0e;
        public static final int layy403=0x7f0b0d0f;
        public static final int layy404=0x7f0b0d10;
        public static final int layy405=0x7f0b0d11;
        public static final int layy406=0x7f0b0d12;
        public static final int layy407=0x7f0b0d13;
        public static final int layy408=0x7f0b0d14;
        public static final int layy409=0x7f0b0d15;
        public static final int layy41=0x7f0b0ba5;
        public static final int layy410=0x7f0b0d16;
        public static final int layy411=0x7f0b0d17;
        public static final int layy412=0x7f0b0d18;
        public static final int layy413=0x7f0b0d19;
        public static final int layy414=0x7f0b0d1a;
        public static final int layy415=0x7f0b0d1b;
        public static final int layy416=0x7f0b0d1c;
        public static final int layy417=0x7f0b0d1d;
        public static final int layy418=0x7f0b0d1e;
        public static final int layy419=0x7f0b0d1f;
        public static final int layy42=0x7f0b0ba6;
        public static final int layy420=0x7f0b0d20;
        public static final int layy421=0x7f0b0d21;
        public static final int layy422=0x7f0b0d22;
        public static final int layy423=0x7f0b0d23;
        public static final int layy424=0x7f0b0d24;
        public static final int layy425=0x7f0b0d25;
        public static final int layy426=0x7f0b0d26;
        public static final int layy427=0x7f0b0d27;
        public static final int layy428=0x7f0b0d28;
        public static final int layy429=0x7f0b0d29;
        public static final int layy43=0x7f0b0ba7;
        public static final int layy430=0x7f0b0d2a;
        public static final int layy431=0x7f0b0d2b;
        public static final int layy432=0x7f0b0d2c;
        public static final int layy433=0x7f0b0d2d;
        public static final int layy434=0x7f0b0d2e;
        public static final int layy435=0x7f0b0d2f;
        public static final int layy436=0x7f0b0d30;
        public static final int layy437=0x7f0b0d31;
        public static final int layy438=0x7f0b0d32;
        public static final int layy439=0x7f0b0d33;
        public static final int layy44=0x7f0b0ba8;
        public static final int layy440=0x7f0b0d34;
        public static final int layy441=0x7f0b0d35;
        public static final int layy442=0x7f0b0d36;
        public static final int layy443=0x7f0b0d37;
        public static final int layy444=0x7f0b0d38;
        public static final int layy445=0x7f0b0d39;
        public static final int layy446=0x7f0b0d3a;
        public static final int layy447=0x7f0b0d3b;
        public static final int layy448=0x7f0b0d3c;
        public static final int layy449=0x7f0b0d3d;
        public static final int layy45=0x7f0b0ba9;
        public static final int layy450=0x7f0b0d3e;
        public static final int layy451=0x7f0b0d3f;
        public static final int layy452=0x7f0b0d40;
        public static final int layy453=0x7f0b0d41;
        public static final int layy454=0x7f0b0d42;
        public static final int layy455=0x7f0b0d43;
        public static final int layy456=0x7f0b0d44;
        public static final int layy457=0x7f0b0d45;
        public static final int layy458=0x7f0b0d46;
        public static final int layy459=0x7f0b0d47;
        public static final int layy46=0x7f0b0baa;
        public static final int layy460=0x7f0b0d48;
        public static final int layy461=0x7f0b0d49;
        public static final int layy462=0x7f0b0d4a;
        public static final int layy463=0x7f0b0d4b;
        public static final int layy464=0x7f0b0d4c;
        public static final int layy465=0x7f0b0d4d;
        public static final int layy466=0x7f0b0d4e;
        public static final int layy467=0x7f0b0d4f;
        public static final int layy468=0x7f0b0d50;
        public static final int layy469=0x7f0b0d51;
        public static final int layy47=0x7f0b0bab;
        public static final int layy470=0x7f0b0d52;
        public static final int layy471=0x7f0b0d53;
        public static final int layy472=0x7f0b0d54;
        public static final int layy473=0x7f0b0d55;
        public static final int layy474=0x7f0b0d56;
        public static final int layy475=0x7f0b0d57;
        public static final int layy476=0x7f0b0d58;
        public static final int layy477=0x7f0b0d59;
        public static final int layy478=0x7f0b0d5a;
        public static final int layy479=0x7f0b0d5b;
        public static final int layy48=0x7f0b0bac;
        public static final int layy480=0x7f0b0d5c;
        public static final int layy49=0x7f0b0bad;
        public static final int layy5=0x7f0b0b81;
        public static final int layy50=0x7f0b0bae;
        public static final int layy51=0x7f0b0baf;
        public static final int layy52=0x7f0b0bb0;
        public static final int layy53=0x7f0b0bb1;
        public static final int layy54=0x7f0b0bb2;
        public static final int layy55=0x7f0b0bb3;
        public static final int layy56=0x7f0b0bb4;
        public static final int layy57=0x7f0b0bb5;
        public static final int layy58=0x7f0b0bb6;
        public static final int layy59=0x7f0b0bb7;
        public static final int layy6=0x7f0b0b82;
        public static final int layy60=0x7f0b0bb8;
        public static final int layy61=0x7f0b0bb9;
        public static final int layy62=0x7f0b0bba;
        public static final int layy63=0x7f0b0bbb;
        public static final int layy64=0x7f0b0bbc;
        public static final int layy65=0x7f0b0bbd;
        public static final int layy66=0x7f0b0bbe;
        public static final int layy67=0x7f0b0bbf;
        public static final int layy68=0x7f0b0bc0;
        public static final int layy69=0x7f0b0bc1;
        public static final int layy7=0x7f0b0b83;
        public static final int layy70=0x7f0b0bc2;
        public static final int layy71=0x7f0b0bc3;
        public static final int layy72=0x7f0b0bc4;
        public static final int layy73=0x7f0b0bc5;
        public static final int layy74=0x7f0b0bc6;
        public static final int layy75=0x7f0b0bc7;
        public static final int layy76=0x7f0b0bc8;
        public static final int layy77=0x7f0b0bc9;
        public static final int layy78=0x7f0b0bca;
        public static final int layy79=0x7f0b0bcb;
        public static final int layy8=0x7f0b0b84;
        public static final int layy80=0x7f0b0bcc;
        public static final int layy81=0x7f0b0bcd;
        public static final int layy82=0x7f0b0bce;
        public static final int layy83=0x7f0b0bcf;
        public static final int layy84=0x7f0b0bd0;
        public static final int layy85=0x7f0b0bd1;
        public static final int layy86=0x7f0b0bd2;
        public static final int layy87=0x7f0b0bd3;
        public static final int layy88=0x7f0b0bd4;
        public static final int layy89=0x7f0b0bd5;
        public static final int layy9=0x7f0b0b85;
        public static final int layy90=0x7f0b0bd6;
        public static final int layy91=0x7f0b0bd7;
        public static final int layy92=0x7f0b0bd8;
        public static final int layy93=0x7f0b0bd9;
        public static final int layy94=0x7f0b0bda;
        public static final int layy95=0x7f0b0bdb;
        public static final int layy96=0x7f0b0bdc;
        public static final int layy97=0x7f0b0bdd;
        public static final int layy98=0x7f0b0bde;
        public static final int layy99=0x7f0b0bdf;
        public static final int padding_large=0x7f0b001f;
        public static final int padding_medium=0x7f0b001e;
        public static final int padding_small=0x7f0b001d;
        public static final int player_online=0x7f0b0024;
        public static final int profile_font_size=0x7f0b003c;
        public static final int seekbar_padding=0x7f0b0020;
        public static final int tournament_select_font_size=0x7f0b002a;
        public static final int vip_button_font_size=0x7f0b0029;
    }
    public static final class drawable {
        public static final int ad_bingo=0x7f020000;
        public static final int ad_slots=0x7f020001;
        public static final int backgroud_tr=0x7f020002;
        public static final int background_loadingscreen=0x7f020003;
        public static final int bg_showmsg=0x7f020004;
        public static final int bg_yy=0x7f020005;
        public static final int black_bg=0x7f020006;
        public static final int bottom_btn=0x7f020007;
        public static final int bottom_btn2=0x7f020008;
        public static final int btn_back=0x7f020009;
        public static final int btn_back_on=0x7f02000a;
        public static final int btn_crop_operator=0x7f02000b;
        public static final int btn_crop_pressed=0x7f02000c;
        public static final int btn_def=0x7f02000d;
        public static final int btn_menu=0x7f02000e;
        public static final int btn_menu_on=0x7f02000f;
        public static final int btn_rect=0x7f020010;
        public static final int btn_rect_on=0x7f020011;
        public static final int btn_red=0x7f020012;
        public static final int btn_red_on=0x7f020013;
        public static final int btn_toggle_off=0x7f020014;
        public static final int btn_toggle_on=0x7f020015;
        public static final int button_01=0x7f020016;
        public static final int button_01_disable=0x7f020017;
        public static final int button_01_on=0x7f020018;
        public static final int button_02=0x7f020019;
        public static final int button_03=0x7f02001a;
        public static final int button_03_on=0x7f02001b;
        public static final int button_04=0x7f02001c;
        public static final int button_05=0x7f02001d;
        public static final int button_06=0x7f02001e;
        public static final int buychips_item_bg=0x7f02001f;
        public static final int camera_crop_height=0x7f020020;
        public static final int camera_crop_width=0x7f020021;
        public static final int candidate_bar_bg=0x7f020022;
        public static final int card_back=0x7f020023;
        public static final int chat=0x7f020024;
        public static final int chat111=0x7f020025;
        public static final int chat_btn=0x7f020026;
        public static final int chat_button=0x7f020027;
        public static final int chat_button_on=0x7f020028;
        public static final int chips=0x7f020029;
        public static final int chips1=0x7f02002a;
        public static final int chips2=0x7f02002b;
        public static final int chips3=0x7f02002c;
        public static final int chips4=0x7f02002d;
        public static final int chips5=0x7f02002e;
        public static final int chips6=0x7f02002f;
        public static final int chips7=0x7f020030;
        public static final int chips_item=0x7f020031;
        public static final int chips_item_on=0x7f020032;
        public static final int chips_st=0x7f020033;
        public static final int color_card=0x7f020034;
        public static final int com_facebook_button_blue=0x7f020035;
        public static final int com_facebook_button_blue_focused=0x7f020036;
        public static final int com_facebook_button_blue_normal=0x7f020037;
        public static final int com_facebook_button_blue_pressed=0x7f020038;
        public static final int com_facebook_button_check=0x7f020039;
        public static final int com_facebook_button_check_off=0x7f02003a;
        public static final int com_facebook_button_check_on=0x7f02003b;
        public static final int com_facebook_button_grey_focused=0x7f02003c;
        public static final int com_facebook_button_grey_normal=0x7f02003d;
        public static final int com_facebook_button_grey_pressed=0x7f02003e;
        public static final int com_facebook_button_like=0x7f02003f;
        public static final int com_facebook_button_like_background=0x7f020040;
        public static final int com_facebook_button_like_background_selected=0x7f020041;
        public static final int com_facebook_button_like_icon=0x7f020042;
        public static final int com_facebook_button_like_icon_selected=0x7f020043;
        public static final int com_facebook_button_like_pressed=0x7f020044;
        public static final int com_facebook_button_like_selected=0x7f020045;
        public static final int com_facebook_close=0x7f020046;
        public static final int com_facebook_inverse_icon=0x7f020047;
        public static final int com_facebook_list_divider=0x7f020048;
        public static final int com_facebook_list_section_header_background=0x7f020049;
        public static final int com_facebook_loginbutton_silver=0x7f02004a;
        public static final int com_facebook_logo=0x7f02004b;
        public static final int com_facebook_picker_default_separator_color=0x7f0200d4;
        public static final int com_facebook_picker_item_background=0x7f02004c;
        public static final int com_facebook_picker_list_focused=0x7f02004d;
        public static final int com_facebook_picker_list_longpressed=0x7f02004e;
        public static final int com_facebook_picker_list_pressed=0x7f02004f;
        public static final int com_facebook_picker_list_selector=0x7f020050;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020051;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020052;
        public static final int com_facebook_picker_magnifier=0x7f020053;
        public static final int com_facebook_picker_top_button=0x7f020054;
        public static final int com_facebook_place_default_icon=0x7f020055;
        public static final int com_facebook_profile_default_icon=0x7f020056;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020057;
        public static final int com_facebook_profile_picture_blank_square=0x7f020058;
        public static final int com_facebook_tooltip_black_background=0x7f020059;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02005a;
        public static final int com_facebook_tooltip_black_topnub=0x7f02005b;
        public static final int com_facebook_tooltip_black_xout=0x7f02005c;
        public static final int com_facebook_tooltip_blue_background=0x7f02005d;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02005e;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02005f;
        public static final int com_facebook_tooltip_blue_xout=0x7f020060;
        public static final int com_facebook_top_background=0x7f020061;
        public static final int com_facebook_top_button=0x7f020062;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020063;
        public static final int dlg_bg=0x7f02007c;
        public static final int editbox_bg=0x7f02007d;
        public static final int facebook_btn=0x7f02007e;
        public static final int facebook_icon=0x7f02007f;
        public static final int fb_connect=0x7f020080;
        public static final int fb_flag=0x7f020081;
        public static final int friend=0x7f020082;
        public static final int green_state_btn=0x7f020083;
        public static final int head=0x7f020084;
        public static final int ic_launcher=0x7f020085;
        public static final int ic_rotate_left=0x7f02008a;
        public static final int ic_rotate_right=0x7f02008b;
        public static final int icon=0x7f02008c;
        public static final int inchat=0x7f02008d;
        public static final int indicator_autocrop=0x7f02008e;
        public static final int level_bar=0x7f02008f;
        public static final int level_bar_bg=0x7f020090;
        public static final int level_bar_bm=0x7f020091;
        public static final int level_bar_clip=0x7f020092;
        public static final int loading=0x7f020093;
        public static final int loading1=0x7f020094;
        public static final int loading2=0x7f020095;
        public static final int loading3=0x7f020096;
        public static final int loading4=0x7f020097;
        public static final int loading5=0x7f020098;
        public static final int loading6=0x7f020099;
        public static final int loading7=0x7f02009a;
        public static final int loading8=0x7f02009b;
        public static final int lock=0x7f02009c;
        public static final int login_bg=0x7f02009d;
        public static final int login_canvas=0x7f02009e;
        public static final int login_green_btn=0x7f02009f;
        public static final int login_green_btn_on=0x7f0200a0;
        public static final int login_green_button=0x7f0200a1;
        public static final int login_rect=0x7f0200a2;
        public static final int login_red_btn=0x7f0200a3;
        public static final int login_red_btn_on=0x7f0200a4;
        public static final int login_red_button=0x7f0200a5;
        public static final int logo_01=0x7f0200a6;
        public static final int lucky_button=0x7f0200a7;
        public static final int mail=0x7f0200a8;
        public static final int main_bg=0x7f0200a9;
        public static final int main_top_btn=0x7f0200aa;
        public static final int mainred_state_btn=0x7f0200ab;
        public static final int message_bk=0x7f0200ac;
        public static final int normal_card=0x7f0200ad;
        public static final int person=0x7f0200ae;
        public static final int person_canvas=0x7f0200af;
        public static final int playnow=0x7f0200b0;
        public static final int playnow_on=0x7f0200b1;
        public static final int red_state_btn=0x7f0200b4;
        public static final int red_state_btn2=0x7f0200b5;
        public static final int red_state_btn_back=0x7f0200b6;
        public static final int red_state_btn_menu=0x7f0200b7;
        public static final int repeat_bg=0x7f0200b8;
        public static final int selector_crop_button=0x7f0200b9;
        public static final int setting=0x7f0200ba;
        public static final int signin_canvas_bottom=0x7f0200bb;
        public static final int signin_canvas_rp=0x7f0200bc;
        public static final int signin_canvas_top=0x7f0200bd;
        public static final int sit_go=0x7f0200be;
        public static final int slot_btn=0x7f0200bf;
        public static final int slot_button=0x7f0200c0;
        public static final int slot_button_on=0x7f0200c1;
        public static final int slow_tip=0x7f0200c2;
        public static final int table_blue=0x7f0200c3;
        public static final int table_checkbox=0x7f0200c4;
        public static final int table_green=0x7f0200c5;
        public static final int table_rect_bg=0x7f0200c6;
        public static final int table_red=0x7f0200c7;
        public static final int tb_check=0x7f0200c8;
        public static final int tb_check_on=0x7f0200c9;
        public static final int tip=0x7f0200ca;
        public static final int tournament_select_face=0x7f0200cb;
        public static final int tournament_select_progress=0x7f0200cc;
        public static final int tournament_select_thumb=0x7f0200cd;
        public static final int tournament_tx_rect=0x7f0200ce;
        public static final int tournament_tx_rect2=0x7f0200cf;
        public static final int tournment_chips=0x7f0200d0;
        public static final int tttt=0x7f0200d1;
        public static final int unlock=0x7f0200d2;
        public static final int vipshow=0x7f0200d3;
    }
    public static final class id {
        public static final int Checkable=0x7f0d0051;
        public static final int Splash=0x7f0d00ac;
        public static final int TabHolder=0x7f0d0076;
        public static final int TabSelector=0x7f0d0074;
        public static final int TabWidget=0x7f0d0075;
        public static final int addFriend=0x7f0d0103;
        public static final int backBtn=0x7f0d00d1;
        public static final int backgroud=0x7f0d009e;
        public static final int biggest_pot_won=0x7f0d00c4;
        public static final int bj_blackjacks=0x7f0d00fc;
        public static final int bj_btn=0x7f0d00bb;
        public static final int bj_hands_lost=0x7f0d00ff;
        public static final int bj_hands_played=0x7f0d00fb;
        public static final int bj_hands_pushed=0x7f0d00fe;
        public static final int bj_hands_won=0x7f0d00fd;
        public static final int blackjack_info=0x7f0d00fa;
        public static final int block_button_close=0x7f0d0035;
        public static final int block_image_btn1=0x7f0d0032;
        public static final int block_image_btn2=0x7f0d0034;
        public static final int block_image_lock1=0x7f0d0024;
        public static final int block_image_lock2=0x7f0d0027;
        public static final int block_image_lock3=0x7f0d002a;
        public static final int block_image_lock4=0x7f0d002d;
        public static final int block_image_lock5=0x7f0d0030;
        public static final int block_image_lock6=0x7f0d0038;
        public static final int block_image_lock7=0x7f0d003b;
        public static final int block_image_lock8=0x7f0d003e;
        public static final int block_image_lock9=0x7f0d0041;
        public static final int block_image_thumb1=0x7f0d0023;
        public static final int block_image_thumb2=0x7f0d0026;
        public static final int block_image_thumb3=0x7f0d0029;
        public static final int block_image_thumb4=0x7f0d002c;
        public static final int block_image_thumb5=0x7f0d002f;
        public static final int block_image_thumb6=0x7f0d0037;
        public static final int block_image_thumb7=0x7f0d003a;
        public static final int block_image_thumb8=0x7f0d003d;
        public static final int block_image_thumb9=0x7f0d0040;
        public static final int block_text_name1=0x7f0d0021;
        public static final int block_text_name2=0x7f0d0025;
        public static final int block_text_name3=0x7f0d0028;
        public static final int block_text_name4=0x7f0d002b;
        public static final int block_text_name5=0x7f0d002e;
        public static final int block_text_name6=0x7f0d0036;
        public static final int block_text_name7=0x7f0d0039;
        public static final int block_text_name8=0x7f0d003c;
        public static final int block_text_name9=0x7f0d003f;
        public static final int block_text_title1=0x7f0d0020;
        public static final int block_text_title2=0x7f0d0031;
        public static final int block_text_title3=0x7f0d0033;
        public static final int bonusTv=0x7f0d00d3;
        public static final int bottom=0x7f0d0017;
        public static final int box_count=0x7f0d0014;
        public static final int btn1=0x7f0d00cc;
        public static final int btn2=0x7f0d00cd;
        public static final int btn3=0x7f0d00ce;
        public static final int btnContainer=0x7f0d00c8;
        public static final int btn_cancel=0x7f0d00e1;
        public static final int btn_signup=0x7f0d00e0;
        public static final int button=0x7f0d0015;
        public static final int button1=0x7f0d004d;
        public static final int buyBtn=0x7f0d009a;
        public static final int buyVipBtn=0x7f0d0043;
        public static final int buyVipBtn2=0x7f0d0044;
        public static final int buyVipBtn3=0x7f0d0045;
        public static final int card_frame=0x7f0d0080;
        public static final int card_sw_1=0x7f0d004a;
        public static final int card_sw_2=0x7f0d004b;
        public static final int cb_hidefull=0x7f0d009f;
        public static final int center=0x7f0d001a;
        public static final int chat_text=0x7f0d00e2;
        public static final int chatview_button_ok=0x7f0d0050;
        public static final int chatview_input=0x7f0d004f;
        public static final int chatview_text=0x7f0d004e;
        public static final int chipsIv=0x7f0d00d4;
        public static final int chipsTv=0x7f0d00d2;
        public static final int chips_frame=0x7f0d00be;
        public static final int chips_img=0x7f0d0047;
        public static final int chips_tv=0x7f0d0048;
        public static final int ckbox=0x7f0d004c;
        public static final int closeBtn=0x7f0d001e;
        public static final int com_facebook_body_frame=0x7f0d0064;
        public static final int com_facebook_button_xout=0x7f0d0066;
        public static final int com_facebook_login_activity_progress_bar=0x7f0d0054;
        public static final int com_facebook_picker_activity_circle=0x7f0d0053;
        public static final int com_facebook_picker_checkbox=0x7f0d0056;
        public static final int com_facebook_picker_checkbox_stub=0x7f0d005a;
        public static final int com_facebook_picker_divider=0x7f0d005e;
        public static final int com_facebook_picker_done_button=0x7f0d005d;
        public static final int com_facebook_picker_image=0x7f0d0057;
        public static final int com_facebook_picker_list_section_header=0x7f0d005b;
        public static final int com_facebook_picker_list_view=0x7f0d0052;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0d0058;
        public static final int com_facebook_picker_row_activity_circle=0x7f0d0055;
        public static final int com_facebook_picker_search_text=0x7f0d0063;
        public static final int com_facebook_picker_title=0x7f0d0059;
        public static final int com_facebook_picker_title_bar=0x7f0d0060;
        public static final int com_facebook_picker_title_bar_stub=0x7f0d005f;
        public static final int com_facebook_picker_top_bar=0x7f0d005c;
        public static final int com_facebook_search_bar_view=0x7f0d0062;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0d0068;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0d0067;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0d0065;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0d006b;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0d0069;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0d006a;
        public static final int contactUsTv=0x7f0d00b2;
        public static final int container_bar=0x7f0d0046;
        public static final int contentView=0x7f0d00c7;
        public static final int debug_text=0x7f0d0071;
        public static final int detailFrame=0x7f0d007b;
        public static final int discard=0x7f0d006d;
        public static final int email=0x7f0d00dc;
        public static final int emailList=0x7f0d00a1;
        public static final int email_txt=0x7f0d00d7;
        public static final int et_email=0x7f0d00d8;
        public static final int et_pwd=0x7f0d00da;
        public static final int facebook_btn=0x7f0d00ae;
        public static final int footer_1=0x7f0d00ab;
        public static final int footer_layout=0x7f0d00aa;
        public static final int forgotTv=0x7f0d00b3;
        public static final int friendListView=0x7f0d007a;
        public static final int friend_frame=0x7f0d00c0;
        public static final int friend_list=0x7f0d00cf;
        public static final int game_rendersurfaceview=0x7f0d00e3;
        public static final int giftImage=0x7f0d0097;
        public static final int giftListView=0x7f0d009c;
        public static final int giftName=0x7f0d0098;
        public static final int giftPrice=0x7f0d0099;
        public static final int girl=0x7f0d00ad;
        public static final int gridview=0x7f0d009d;
        public static final int hands_played=0x7f0d007c;
        public static final int hands_won=0x7f0d00c3;
        public static final int holdem_tables=0x7f0d00e5;
        public static final int image=0x7f0d006c;
        public static final int imageView=0x7f0d0042;
        public static final int imageView1=0x7f0d0095;
        public static final int inline=0x7f0d0018;
        public static final int inviteBtn=0x7f0d00a3;
        public static final int inviteDetailTv=0x7f0d0089;
        public static final int invite_container=0x7f0d00a0;
        public static final int invite_tips=0x7f0d00a4;
        public static final int large=0x7f0d0012;
        public static final int layout=0x7f0d0022;
        public static final int leader_list=0x7f0d00a5;
        public static final int left=0x7f0d001b;
        public static final int level_num=0x7f0d00f2;
        public static final int level_progress=0x7f0d00f3;
        public static final int lg_guest_btn=0x7f0d00b1;
        public static final int lg_signin_btn=0x7f0d00af;
        public static final int lg_signin_cancel_btn=0x7f0d00db;
        public static final int lg_signup_btn=0x7f0d00b0;
        public static final int linearLayout1=0x7f0d0049;
        public static final int loadingBar=0x7f0d001f;
        public static final int loading_lb=0x7f0d00e4;
        public static final int lucky_btn=0x7f0d00ba;
        public static final int mail_btn=0x7f0d00b7;
        public static final int mainUser=0x7f0d00c2;
        public static final int moneyTv=0x7f0d00d5;
        public static final int msg_content=0x7f0d00cb;
        public static final int msg_fb_connect=0x7f0d0073;
        public static final int msg_no=0x7f0d00c9;
        public static final int msg_title=0x7f0d00ca;
        public static final int msg_yes=0x7f0d0072;
        public static final int mswx=0x7f0d00b6;
        public static final int my_user_head=0x7f0d00bd;
        public static final int name_txt=0x7f0d00dd;
        public static final int nofriends_frame=0x7f0d0088;
        public static final int normal=0x7f0d0002;
        public static final int onlineCountTv=0x7f0d00b9;
        public static final int opView=0x7f0d001d;
        public static final int pass_txt=0x7f0d00d9;
        public static final int password=0x7f0d00df;
        public static final int picker_subtitle=0x7f0d0061;
        public static final int poker_info=0x7f0d0100;
        public static final int pref_current_img=0x7f0d00d6;
        public static final int progressBar=0x7f0d00a6;
        public static final int progressBar1=0x7f0d00b5;
        public static final int removeFriend=0x7f0d0104;
        public static final int removeFriendBtn=0x7f0d0087;
        public static final int reportAvatar=0x7f0d00f4;
        public static final int right=0x7f0d001c;
        public static final int rotateLeft=0x7f0d006e;
        public static final int rotateRight=0x7f0d006f;
        public static final int save=0x7f0d0070;
        public static final int screen_name=0x7f0d00de;
        public static final int searchBtn=0x7f0d008b;
        public static final int searchFriendKey=0x7f0d008a;
        public static final int selectAll=0x7f0d00a2;
        public static final int selected_tag=0x7f0d0079;
        public static final int setting_button_close=0x7f0d0094;
        public static final int setting_frame=0x7f0d00c1;
        public static final int setting_image_btn1=0x7f0d008f;
        public static final int setting_image_btn2=0x7f0d0091;
        public static final int setting_image_btn3=0x7f0d0092;
        public static final int setting_image_btn4=0x7f0d0093;
        public static final int setting_text_title0=0x7f0d008d;
        public static final int setting_text_title1=0x7f0d008e;
        public static final int setting_text_title2=0x7f0d0090;
        public static final int sit_ngos_won=0x7f0d007d;
        public static final int slot_biggest_win=0x7f0d00f7;
        public static final int slot_spins_won=0x7f0d00f8;
        public static final int slot_total_spins=0x7f0d00f9;
        public static final int slot_total_winnings=0x7f0d00f6;
        public static final int slotsView=0x7f0d00b4;
        public static final int slots_info=0x7f0d00f5;
        public static final int small=0x7f0d0013;
        public static final int standard=0x7f0d0016;
        public static final int table_blind=0x7f0d00e7;
        public static final int table_buyin=0x7f0d00e8;
        public static final int table_id=0x7f0d00e6;
        public static final int table_players=0x7f0d00e9;
        public static final int table_speed=0x7f0d00ea;
        public static final int table_switcher=0x7f0d00eb;
        public static final int textView1=0x7f0d0096;
        public static final int tip_btn=0x7f0d00b8;
        public static final int top=0x7f0d0019;
        public static final int tournament_bg=0x7f0d00ec;
        public static final int tournament_blind=0x7f0d00ed;
        public static final int tournament_fee=0x7f0d00ee;
        public static final int tournament_prize=0x7f0d00ef;
        public static final int tournament_seekbar=0x7f0d00f0;
        public static final int tournament_select_icon=0x7f0d00f1;
        public static final int try_btn=0x7f0d00d0;
        public static final int userId=0x7f0d008c;
        public static final int user_card1=0x7f0d0081;
        public static final int user_card2=0x7f0d0082;
        public static final int user_card3=0x7f0d0083;
        public static final int user_card4=0x7f0d0084;
        public static final int user_card5=0x7f0d0085;
        public static final int user_chip_num=0x7f0d00bf;
        public static final int user_coins=0x7f0d007e;
        public static final int user_coins_lb=0x7f0d00a9;
        public static final int user_frame=0x7f0d00bc;
        public static final int user_head=0x7f0d0077;
        public static final int user_id=0x7f0d0102;
        public static final int user_id_row=0x7f0d0101;
        public static final int user_location=0x7f0d007f;
        public static final int user_name=0x7f0d0078;
        public static final int user_status=0x7f0d00a8;
        public static final int user_status_lb=0x7f0d00a7;
        public static final int user_vip=0x7f0d00c6;
        public static final int viewTableBtn=0x7f0d0086;
        public static final int vip_view=0x7f0d00c5;
        public static final int yourChips=0x7f0d009b;
    }
    public static final class string {
        public static final int account=0x7f07011a;

        public static final int accept=0x7f070107;

        public static final int ad_invite_title=0x7f0700d1;

        public static final int add_friend=0x7f0700d6;

        public static final int ads_title=0x7f07014c;

        public static final int app_name=0x7f070074;

        public static final int app_name_hk=0x7f07007e;

        public static final int app_name_pro=0x7f070160;

        public static final int app_name_vip=0x7f07007f;

        public static final int areYouSureLeaveTable=0x7f07009c;

        public static final int back_to_get_bonus=0x7f07014d;

        public static final int best_hand=0x7f0700f9;

        public static final int biggest_pot_won=0x7f0700f5;

        public static final int biggest_win=0x7f07015c;

        public static final int blackjack=0x7f070104;

        public static final int blackjacks=0x7f070158;

        public static final int blind=0x7f07010d;

        public static final int block_all=0x7f0700e2;

        public static final int block_chat=0x7f070079;

        public static final int block_specator=0x7f0700e1;

        public static final int bonus_title=0x7f07014e;

        public static final int buy_=0x7f07009b;

        public static final int buy_gift_not_at_seat=0x7f0700b6;

        public static final int buy_gift_title=0x7f0700b5;

        public static final int cancel=0x7f070020;

        public static final int cannot_connect_server=0x7f07010b;

        public static final int change_name=0x7f070119;

        public static final int change_password=0x7f070142;

        public static final int change_password_summary=0x7f070143;

        public static final int chat_text_default=0x7f070043;

        public static final int chips_not_enough_cancel=0x7f0700e6;

        public static final int chips_not_enough_content=0x7f0700e4;

        public static final int chips_not_enough_ok=0x7f0700e5;

        public static final int chips_not_enough_title=0x7f0700e3;

        public static final int clear_gift=0x7f070141;

        public static final int clear_gps=0x7f070140;

        public static final int close=0x7f070076;

        public static final int coins=0x7f0700f7;

        public static final int com_facebook_choose_friends=0x7f070037;

        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070026;

        public static final int com_facebook_image_download_unknown_error=0x7f070042;

        public static final int com_facebook_internet_permission_error_message=0x7f07003b;

        public static final int com_facebook_internet_permission_error_title=0x7f07003a;

        public static final int com_facebook_like_button_liked=0x7f070028;

        public static final int com_facebook_like_button_not_liked=0x7f070027;

        public static final int com_facebook_loading=0x7f070039;

        public static final int com_facebook_loginview_cancel_action=0x7f07002e;

        public static final int com_facebook_loginview_log_in_button=0x7f07002a;

        public static final int com_facebook_loginview_log_out_action=0x7f07002d;

        public static final int com_facebook_loginview_log_out_button=0x7f070029;

        public static final int com_facebook_loginview_logged_in_as=0x7f07002b;

        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f07002c;

        public static final int com_facebook_logo_content_description=0x7f07002f;

        public static final int com_facebook_nearby=0x7f070038;

        public static final int com_facebook_picker_done_button_text=0x7f070036;

        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f070034;

        public static final int com_facebook_placepicker_subtitle_format=0x7f070033;

        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f070035;

        public static final int com_facebook_requesterror_password_changed=0x7f07003e;

        public static final int com_facebook_requesterror_permissions=0x7f070040;

        public static final int com_facebook_requesterror_reconnect=0x7f07003f;

        public static final int com_facebook_requesterror_relogin=0x7f07003d;

        public static final int com_facebook_requesterror_web_login=0x7f07003c;

        public static final int com_facebook_tooltip_default=0x7f070041;

        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070030;

        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070031;

        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f070032;

        public static final int connect_server=0x7f070080;

        public static final int contact_us_link=0x7f07012c;

        public static final int copyright_lb=0x7f07015f;

        public static final int deck_style=0x7f070151;

        public static final int email_existed=0x7f0700a0;

        public static final int email_not_invalid=0x7f07009f;

        public static final int exit=0x7f070148;

        public static final int facebook_connect=0x7f07013e;

        public static final int facebook_connect_summary=0x7f07013f;

        public static final int failure=0x7f0700c5;

        public static final int fb_connect_msg_1=0x7f070154;

        public static final int fb_connect_msg_2=0x7f070155;

        public static final int fb_connect_msg_3=0x7f070156;

        public static final int fb_connect_msg_4=0x7f070157;

        public static final int fb_connect_title=0x7f070153;

        public static final int feedback=0x7f070116;

        public static final int forgot_link=0x7f07012b;

        public static final int friend=0x7f07010a;

        public static final int friend_accepted=0x7f070109;

        public static final int friend_list=0x7f070090;

        public static final int friend_search=0x7f070091;

        public static final int friends_limit_title=0x7f0700af;

        public static final int friends_number_limit=0x7f0700b0;

        public static final int friends_number_of_friend_limit=0x7f0700b1;

        public static final int game=0x7f07011b;

        public static final int game_server_stop_content=0x7f0700e8;

        public static final int game_server_stop_ok=0x7f0700e9;

        public static final int game_server_stop_title=0x7f0700e7;

        public static final int gametable_block_chat_for_this_table=0x7f070071;

        public static final int gametable_block_room_chat=0x7f070073;

        public static final int gametable_block_spectator_chat=0x7f070072;

        public static final int gametable_cmd_allin=0x7f070050;

        public static final int gametable_cmd_anteblind=0x7f070058;

        public static final int gametable_cmd_bet=0x7f070051;

        public static final int gametable_cmd_bigblind=0x7f070057;

        public static final int gametable_cmd_buyin=0x7f070055;

        public static final int gametable_cmd_call=0x7f070052;

        public static final int gametable_cmd_check=0x7f07004f;

        public static final int gametable_cmd_check_fold=0x7f070054;

        public static final int gametable_cmd_fold=0x7f07004e;

        public static final int gametable_cmd_raise=0x7f070053;

        public static final int gametable_cmd_smallblind=0x7f070056;

        public static final int gametable_cmd_winner=0x7f070059;

        public static final int gametable_cmdtips_betorcheck=0x7f07006e;

        public static final int gametable_cmdtips_callto=0x7f07006c;

        public static final int gametable_cmdtips_orraise=0x7f07006d;

        public static final int gametable_cmdtips_raiseorcheck=0x7f07006f;

        public static final int gametable_invite_friend_content=0x7f07004d;

        public static final int gametable_invite_friend_title=0x7f07004c;

        public static final int gametable_menu_block=0x7f070049;

        public static final int gametable_menu_getchips=0x7f070047;

        public static final int gametable_menu_invite=0x7f07004a;

        public static final int gametable_menu_profile=0x7f070048;

        public static final int gametable_menu_settings=0x7f07004b;

        public static final int gametable_menu_standup=0x7f070046;

        public static final int gametable_poker_type_flush=0x7f070067;

        public static final int gametable_poker_type_four_of_a_kind=0x7f070069;

        public static final int gametable_poker_type_full_house=0x7f070068;

        public static final int gametable_poker_type_high_card=0x7f070062;

        public static final int gametable_poker_type_one_pairs=0x7f070063;

        public static final int gametable_poker_type_royal_flush=0x7f07006b;

        public static final int gametable_poker_type_straight=0x7f070066;

        public static final int gametable_poker_type_straight_flush=0x7f07006a;

        public static final int gametable_poker_type_three_of_a_kind=0x7f070065;

        public static final int gametable_poker_type_two_pairs=0x7f070064;

        public static final int gametable_snapshoot=0x7f070070;

        public static final int gametable_status_connecting=0x7f07005a;

        public static final int gametable_status_connectingt=0x7f07005c;

        public static final int gametable_status_joining=0x7f07005b;

        public static final int gametable_status_joiningt=0x7f07005d;

        public static final int gametable_status_reconnecting=0x7f07005e;

        public static final int gametable_tips_pleaseselectaseat=0x7f070060;

        public static final int gametable_tips_pleasewaitfornexthand=0x7f07005f;

        public static final int gametable_tips_pleasewaitfortour=0x7f070061;

        public static final int get_chips=0x7f070105;

        public static final int hands_lost=0x7f07015a;

        public static final int hands_played=0x7f0700f3;

        public static final int hands_pushed=0x7f070159;

        public static final int hands_won=0x7f0700f4;

        public static final int hide_full=0x7f070146;

        public static final int holdem_table=0x7f070100;

        public static final int invite=0x7f0700a8;

        public static final int invite_comment=0x7f0700d3;

        public static final int invite_content=0x7f0700d2;

        public static final int invite_detail=0x7f0700ab;

        public static final int invite_empty=0x7f0700a9;

        public static final int invite_friends=0x7f0700a7;

        public static final int invite_later=0x7f0700d4;

        public static final int invite_no_thanks=0x7f0700d5;

        public static final int invite_title=0x7f0700aa;

        public static final int join_fail=0x7f07014b;

        public static final int join_limit=0x7f0700a6;

        public static final int join_table_fail=0x7f070150;

        public static final int join_table_title=0x7f07014f;

        public static final int joining_game=0x7f070145;

        public static final int leader_board=0x7f070082;

        public static final int leave_game_cancel=0x7f0700c3;

        public static final int leave_game_content=0x7f0700c1;

        public static final int leave_game_ok=0x7f0700c2;

        public static final int leave_game_title=0x7f0700c0;

        public static final int lg_email=0x7f070123;

        public static final int lg_name=0x7f070125;

        public static final int lg_pwd=0x7f070124;

        public static final int loading=0x7f070095;

        public static final int loading_d=0x7f07011c;

        public static final int location=0x7f0700f8;

        public static final int login_another_device_content=0x7f070135;

        public static final int login_another_device_ok=0x7f070136;

        public static final int login_another_device_title=0x7f070134;

        public static final int login_as=0x7f0700ca;

        public static final int login_guest=0x7f070122;

        public static final int logout=0x7f070118;

        public static final int lost_connection=0x7f0700ea;

        public static final int lucky=0x7f070102;

        public static final int mail_content=0x7f0700b4;

        public static final int mail_sub_title=0x7f0700b3;

        public static final int mail_title=0x7f0700b2;

        public static final int maybe_later=0x7f0700f1;

        public static final int message_title=0x7f0700ef;

        public static final int min_max=0x7f07010e;

        public static final int players=0x7f07010f;

        public static final int speed=0x7f070110;

        public static final int tour_play=0x7f070111;

        public static final int tour_blind=0x7f070112;

        public static final int tour_continue=0x7f07012a;

        public static final int tour_fee=0x7f070113;

        public static final int tour_1st_prize=0x7f070114;

        public static final int tournament=0x7f070101;

        public static final int slot_with_firends=0x7f070103;

        public static final int table_id=0x7f07010c;

        public static final int mycard=0x7f070128;

        public static final int nDaysvip=0x7f07009d;

        public static final int network_not_available=0x7f0700ee;

        public static final int network_not_connected=0x7f0700ed;

        public static final int no_friend_title=0x7f0700ac;

        public static final int no_message_tip=0x7f0700c6;

        public static final int no_storage_card=0x7f070024;

        public static final int not_enough_space=0x7f070025;

        public static final int not_support_talbe=0x7f070144;

        public static final int offline=0x7f0700fc;

        public static final int ok=0x7f0700f0;

        public static final int online=0x7f0700fb;

        public static final int online_friends=0x7f070081;

        public static final int password_invalid=0x7f0700a2;

        public static final int pay_bonus=0x7f070138;

        public static final int pay_buy=0x7f070137;

        public static final int pay_checkout=0x7f07008a;

        public static final int pay_chips=0x7f070139;

        public static final int pay_fyber_text=0x7f07008e;

        public static final int pay_paypal=0x7f070089;

        public static final int pay_sponsor=0x7f07008c;

        public static final int pay_supersonic_text=0x7f07008f;

        public static final int pay_tapjoy=0x7f07008b;

        public static final int pay_tapjoy_text=0x7f07008d;

        public static final int ping_low=0x7f070129;

        public static final int pk_chips=0x7f07013a;

        public static final int pl_input_chat=0x7f070075;

        public static final int play_now=0x7f0700ff;

        public static final int players_online=0x7f0700fe;

        public static final int please_select_seat=0x7f07007c;

        public static final int preparing_card=0x7f070023;

        public static final int privacyPolicy=0x7f070117;

        public static final int rate_comment=0x7f0700ce;

        public static final int rate_content=0x7f0700cc;

        public static final int rate_content2=0x7f0700cd;

        public static final int rate_later=0x7f0700cf;

        public static final int rate_no_thanks=0x7f0700d0;

        public static final int rate_title=0x7f0700cb;

        public static final int reconnect_server=0x7f070147;

        public static final int reconnecting_server=0x7f070149;

        public static final int recv_content=0x7f070133;

        public static final int reject=0x7f070108;

        public static final int remove_friend=0x7f0700d7;

        public static final int remove_friend_title=0x7f070115;

        public static final int report_avatar=0x7f0700d8;

        public static final int report_avatar_message=0x7f0700da;

        public static final int report_avatar_title=0x7f0700d9;

        public static final int request_friend=0x7f070106;

        public static final int request_logout=0x7f070094;

        public static final int save=0x7f070021;

        public static final int saving_image=0x7f070022;

        public static final int search_tip=0x7f07011d;

        public static final int selectedAll=0x7f070097;

        public static final int send=0x7f07007d;

        public static final int server_maintenance=0x7f0700ec;

        public static final int settings=0x7f070077;

        public static final int show_snap=0x7f0700df;

        public static final int sign_in=0x7f070120;

        public static final int sign_up=0x7f070121;

        public static final int signin_failed=0x7f07009e;

        public static final int signup_error=0x7f0700a5;

        public static final int signup_faild=0x7f0700a4;

        public static final int signup_limit=0x7f0700a1;

        public static final int sit_n_gos_won=0x7f0700f6;

        public static final int sitngo_result_1st_content=0x7f0700b9;

        public static final int sitngo_result_2nd_content=0x7f0700ba;

        public static final int sitngo_result_3rd_content=0x7f0700bb;

        public static final int sitngo_result_4th_content=0x7f0700bc;

        public static final int sitngo_result_5th_content=0x7f0700bd;

        public static final int sitngo_result_button_back=0x7f0700be;

        public static final int sitngo_result_button_watch=0x7f0700bf;

        public static final int sitngo_result_first_title=0x7f0700b7;

        public static final int sitngo_result_other_title=0x7f0700b8;

        public static final int slotfriends_connecting_to_lobby=0x7f070045;

        public static final int slotfriends_connecting_to_server=0x7f070044;

        public static final int slow_network=0x7f07014a;

        public static final int snapshoot_btn=0x7f07007b;

        public static final int sound=0x7f070078;

        public static final int spins_won=0x7f07015d;

        public static final int status_lbl=0x7f0700fa;

        public static final int success=0x7f0700c4;

        public static final int table_big=0x7f070087;

        public static final int table_empty=0x7f07013d;

        public static final int table_free=0x7f07013c;

        public static final int table_full=0x7f07013b;

        public static final int table_medium=0x7f070086;

        public static final int table_small=0x7f070085;

        public static final int table_style=0x7f070152;

        public static final int table_tiny=0x7f070084;

        public static final int table_vip=0x7f070088;

        public static final int total_spins=0x7f07015e;

        public static final int total_winnings=0x7f07015b;

        public static final int tournament_select_title=0x7f070092;

        public static final int udid_error=0x7f0700ae;

        public static final int update_location=0x7f0700c7;

        public static final int update_location_failure=0x7f0700c9;

        public static final int update_location_success=0x7f0700c8;

        public static final int upload_failed=0x7f07011f;

        public static final int upload_head_image=0x7f070093;

        public static final int upload_photo=0x7f0700f2;

        public static final int upload_success=0x7f07011e;

        public static final int user_banned=0x7f0700ad;

        public static final int user_vip=0x7f070126;

        public static final int user_vip_days=0x7f070127;

        public static final int username_invalid=0x7f0700a3;

        public static final int verbit=0x7f0700e0;

        public static final int version_expired_btn=0x7f070131;

        public static final int version_expired_content=0x7f07012f;

        public static final int version_expired_content_must=0x7f070130;

        public static final int version_expired_later=0x7f070132;

        public static final int version_expired_title=0x7f07012d;

        public static final int version_expired_title_must=0x7f07012e;

        public static final int vibration=0x7f07007a;

        public static final int view_table=0x7f0700fd;

        public static final int vip=0x7f070098;

        public static final int vip_cancel=0x7f0700dd;

        public static final int vip_desc=0x7f070083;

        public static final int vip_get_chips=0x7f0700dc;

        public static final int vip_limit=0x7f0700de;

        public static final int vip_not_allow=0x7f070099;

        public static final int vip_title=0x7f0700db;

        public static final int wait_network=0x7f0700eb;

        public static final int your_chips=0x7f07009a;

        public static final int your_id=0x7f070096;
    }

    public static final class style {
        public static final int mainBarText=0x7f0a0019;

        public static final int dialog=0x7f0a000b;

        public static final int dialog2=0x7f0a000c;

        public static final int com_facebook_loginview_default_style=0x7f0a0005;

        public static final int tournament_select_txt=0x7f0a0016;

        public static final int AppTheme=0x7f0a0008;

        public static final int LevelBar=0x7f0a000d;

        public static final int btn=0x7f0a000f;

        public static final int CropButton=0x7f0a0004;

        public static final int com_facebook_loginview_silver_style=0x7f0a0006;

        public static final int Theme_PokerKing=0x7f0a0009;

        public static final int btn_vip=0x7f0a0013;

        public static final int PauseDialog=0x7f0a0017;

        public static final int levelText=0x7f0a001a;

        public static final int menu_btns=0x7f0a000e;

        public static final int PauseDialogAnimation=0x7f0a0018;

        public static final int tooltip_bubble_text=0x7f0a0007;

        public static final int btn_green=0x7f0a0012;

        public static final int login_edit_text=0x7f0a0011;

        public static final int pkbox=0x7f0a0015;

        public static final int btn_back=0x7f0a0014;

        public static final int Theme_PokerKing_Dialog=0x7f0a000a;

        public static final int btn_red=0x7f0a0010;

        public static final int main_button=0x7f0a001b;
    }

    public static final class styleable {
        public static final int[] com_facebook_like_view={
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
                0x7f010035
        };

        public static final int com_facebook_like_view_foreground_color=0;

        public static final int com_facebook_like_view_horizontal_alignment=4;

        public static final int com_facebook_like_view_object_id=1;

        public static final int com_facebook_like_view_style=2;

        public static final int com_facebook_like_view_auxiliary_view_position=3;

        public static final int[] com_facebook_picker_fragment={
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                0x7f010023, 0x7f010024, 0x7f010025
        };

        public static final int com_facebook_picker_fragment_show_pictures=0;

        public static final int com_facebook_picker_fragment_title_bar_background=5;

        public static final int com_facebook_picker_fragment_extra_fields=1;

        public static final int com_facebook_picker_fragment_show_title_bar=2;

        public static final int com_facebook_picker_fragment_title_text=3;

        public static final int com_facebook_picker_fragment_done_button_text=4;

        public static final int com_facebook_picker_fragment_done_button_background=6;

        public static final int[] com_facebook_place_picker_fragment={
                0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a
        };

        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;

        public static final int com_facebook_place_picker_fragment_search_text=2;

        public static final int com_facebook_place_picker_fragment_results_limit=1;

        public static final int com_facebook_place_picker_fragment_show_search_box=3;

        public static final int[] com_facebook_friend_picker_fragment={
                0x7f010026
        };

        public static final int com_facebook_friend_picker_fragment_multi_select=0;

        public static final int[] com_facebook_login_view={
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
        };

        public static final int com_facebook_login_view_confirm_logout=0;

        public static final int com_facebook_login_view_logout_text=3;

        public static final int com_facebook_login_view_fetch_user_info=1;

        public static final int com_facebook_login_view_login_text=2;

        public static final int[] com_facebook_profile_picture_view={
                0x7f01002f, 0x7f010030
        };

        public static final int com_facebook_profile_picture_view_preset_size=0;

        public static final int com_facebook_profile_picture_view_is_cropped=1;
    }

    public static final class xml {
        public static final int cards11=0x7f050000;

        public static final int preference_guest_layout=0x7f050001;

        public static final int preference_layout=0x7f050002;
    }
}
